/*
 * These LambdaDispatcher cases each cast the dispatcher's target field to the one type they handle
 * and then act on it. The actions include invalidating layout nodes, fetching fragment arguments
 * or activities, toggling state, grouping entries into a map, waking a Recomposer's frame awaiter,
 * and listing class-loader roots. The root listing opens each jar by parsing its zip central
 * directory. A separate function drains snapshot change sets into observer callbacks and repeats
 * until drainPendingChanges reports nothing more to do. Shared state is touched only under the
 * lock the code names, Recomposer.stateLock or the observer's observedScopes.
 */
package app.dispatch2

// Cases moved unchanged out of LambdaDispatcher.kt; this file stays out of the build. Nothing in
// the app constructs LambdaDispatcher with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.anim.AnimatableHolder
import app.cache.InputConnectionHolder
import app.cache.InputViewHolder
import app.collection.ScatterIndexMap
import app.connection.HandshakeHolder
import app.coroutines.CancellableContinuation
import app.coroutines.cancellationException
import app.flow.Flow
import app.fs.FileSystem
import app.fs.Path2
import app.fs.ZipFileSystem
import ads.helpers.EocdRecord
import app.host.ConnectionHolder
import app.imaging.MultiTaskAdapter
import app.io.buffer
import app.items.ItemSpec
import app.node.invalidateDraw
import app.node.invalidateMeasurement
import app.node.invalidateSemantics
import app.resources.ClassLoaderRoots
import app.resources.EntryPredicate
import app.resources.ZipEntry
import app.resources.buildIndex
import app.resources.hexString
import app.resources.readEntry
import app.runtime.BannerSpec
import app.runtime.CompositeKey
import app.runtime.EntryList
import app.runtime.ImmutableMapWrapper
import app.runtime.IndexedEntry
import app.runtime.Recomposer
import app.runtime.RecomposerState
import app.state.ReadScope
import app.stylepicker.ToggleState
import app.stylepicker.UiState
import app.stylepicker.ViewState
import app.text.AnnotatedTextLayoutNode
import app.text.TextLayoutNode
import com.norridor.ui.fragment.OBParentFragment
import com.norridor.ui.fragment.language.CommonLanguageFragment
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.coroutines.resume

import app.snapshot.ApplyObserver
import app.snapshot.ObserverHandle

private fun LambdaDispatcher.leftOutCases(): Any? {
    when (0) {
            5 -> {
                // Clearing the substitution before invalidating makes the node rebuild its
                // semantics, measurement and drawing from its own text. Case 6 does the same for
                // the annotated node.
                val node = target as TextLayoutNode
                node.substitution = null
                invalidateSemantics(node)
                invalidateMeasurement(node)
                invalidateDraw(node)
                true
            }
            6 -> {
                val node = target as AnnotatedTextLayoutNode
                node.substitution = null
                invalidateSemantics(node)
                invalidateMeasurement(node)
                invalidateDraw(node)
                true
            }
            7 -> {
                val holder = target as HandshakeHolder
                // The double-bang throws NullPointerException when no handshake is present. Each
                // peer certificate is cast, so a certificate that is not X.509 throws
                // ClassCastException.
                holder.handshake!!.peerCertificates().map { it as X509Certificate }
            }
            8 -> {
                val holder = target as InputViewHolder
                val context = (holder.view as View).context
                context.getSystemService("input_method") as InputMethodManager
            }
            9 -> {
                val holder = target as InputConnectionHolder
                // The false argument creates the connection as a non-full editor on the holder's
                // view.
                BaseInputConnection(holder.view as View, false)
            }
            11 -> {
                val f = target as OBParentFragment
                // Missing arguments throw with the fragment in the message instead of returning
                // null. Cases 16 and 22 use the same rule.
                f.arguments ?: throw IllegalStateException(
                    "Fragment $f has null arguments"
                )
            }
            12 -> {
                val state = target as ToggleState
                // The toggle reads and writes the same state value, so calling it twice restores
                // the first value.
                state.checked.value = !state.checked.value
                Unit
            }
            13 -> {
                val state = target as ViewState
                invalidateDraw(state)
                Unit
            }
            14 -> {
                val spec = target as BannerSpec
                spec.value as UiState
            }
            16 -> {
                val f = target as CommonLanguageFragment
                f.arguments ?: throw IllegalStateException(
                    "Fragment $f has null arguments"
                )
            }
            17 -> {
                val entryList = target as EntryList
                // The map is sized to the entry count, which holds enough room even if every key
                // is distinct.
                val map = ScatterIndexMap(entryList.entries.size)
                val entries = entryList.entries
                for (i in 0 until entries.size) {
                    val entry = entries[i] as IndexedEntry
                    var value: Any = entry
                    // entries with an object key are grouped under a combined key
                    val key: Any = if (entry.objectKey != null) {
                        CompositeKey(entry.key, entry.objectKey)
                    } else {
                        entry.key
                    }
                    // A negative index means the key is absent, and its bitwise inverse is the
                    // free slot to fill. Example: entries e1, e2 and e3 with keys A, B and A
                    // produce A mapped to the list [e1, e3] and B mapped to e2 alone. The first
                    // entry under a key is stored bare, the second creates a two-element list, and
                    // later ones are appended to that list.
                    val index = map.findInsertIndex(key)
                    val absent = index < 0
                    val existing = if (absent) null else map.values[index]
                    if (existing != null) {
                        value = if (existing is MutableList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            (existing as MutableList<Any>).add(value)
                            existing
                        } else {
                            mutableListOf(existing, value)
                        }
                    }
                    if (absent) {
                        val insertAt = index.inv()
                        map.keys[insertAt] = key
                        map.values[insertAt] = value
                    } else {
                        map.values[index] = value
                    }
                }
                // The finished map is wrapped, so callers get a read-only view of the grouping.
                ImmutableMapWrapper(map)
            }
            18 -> {
                val r = target as Recomposer
                var continuation: CancellableContinuation<Unit>? = null
                // The pending continuation is taken under stateLock together with the state check,
                // so no other thread can take it between the check and the take.
                synchronized(r.stateLock) {
                    continuation = r.takePendingContinuation()
                    // States ordered at or before ShuttingDown throw a cancellation carrying
                    // closeCause. The continuation already taken is then dropped without being
                    // resumed.
                    if (r.state.value.compareTo(RecomposerState.ShuttingDown) <= 0) {
                        throw cancellationException(
                            "Recomposer shutdown; frame clock" +
                            " awaiter will never resume",
                            r.closeCause,
                        )
                    }
                }
                // Resuming happens after the synchronized block, so the code it wakes does not run
                // while stateLock is held.
                continuation?.resume(Unit)
                Unit
            }
            22 -> {
                val f = target as CommonOnboardingV2Fragment
                f.arguments ?: throw IllegalStateException(
                    "Fragment $f has null arguments"
                )
            }
            23 -> {
                val creator = target as AnimatableHolder
                var result: Any? = null
                // packed sentinel value marking an unset offset
                if (creator.offsetState.value.packedValue != 9205357640488583168L) {
                    val offsetState = creator.offsetState
                    if (!offsetState.value.isInvalid()) {
                        result = creator.mapper.mapOffset(offsetState.value)
                    }
                }
                result
            }
            24 -> {
                val provider = target as ConnectionHolder
                ViewWrapper(provider)
            }
            // The array has one null slot per flow, to be filled later.
            26 -> arrayOfNulls<ItemSpec>((target as Array<Flow<Any?>>).size)
            27 -> {
                val scope = target as ReadScope
                val saver = scope.saver
                // An unset value fails with IllegalArgumentException before the saver is called.
                val value = scope.value ?: throw IllegalArgumentException("Value should be initialized")
                saver.save(scope, value)
            }
            28 -> {
                val roots = target as ClassLoaderRoots
                val loader = roots.classLoader
                val loaderDirs = Collections.list(loader.getResources(""))
                val zipRoots = mutableListOf<Pair<FileSystem, Path2>>()
                for (url in loaderDirs) {
                    // Only file URLs become roots here. Other protocols, such as jar URLs, are
                    // skipped and covered by the manifest scan below.
                    val rootPair = if (url.protocol != "file") null else {
                        val resolvedPath = MultiTaskAdapter.toPath(File(url.toURI()))
                        Pair(roots.fileSystem, resolvedPath)
                    }
                    if (rootPair != null) zipRoots.add(rootPair)
                }
                val manifestUrls = Collections.list(loader.getResources("META-INF/MANIFEST.MF"))
                val manifestRoots = mutableListOf<Pair<ZipFileSystem, Path2>>()
                for (manifestUrl in manifestUrls) {
                    val manifestUrlString = manifestUrl.toString()
                    // Example: jar:file:/a/b.jar!/META-INF/MANIFEST.MF. Cutting from index 4 to
                    // the last "!" yields file:/a/b.jar, which is then opened as a zip file. URLs
                    // without the jar:file: prefix or without "!" are skipped.
                    val manifestRoot = if (!manifestUrlString.startsWith("jar:file:", false)) null else {
                        val separatorIndex = manifestUrlString.lastIndexOf("!")
                        if (separatorIndex == -1) null else {
                            val jarPath = manifestUrlString.substring(4, separatorIndex)
                            val zipPath = MultiTaskAdapter.toPath(File(URI.create(jarPath)))
                            val fileSystem = roots.fileSystem
                            val predicate = EntryPredicate.DEFAULT
                            val zipFileSystem = fileSystem.openReadOnly(zipPath).use { fileHandle ->
                                // scan backwards for the end of central directory record
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The comment length is an unsigned 16-bit value, so the record
                                // can start at most 65535 bytes before the last possible start.
                                // The backwards scan stops once it goes past that bound or reaches
                                // the start of the file.
                                val stopOffset = maxOf(scanOffset - 65536L, 0L)
                                var record: EocdRecord
                                var commentByteCount: Int
                                while (true) {
                                    val source = buffer(fileHandle.sourceAt(scanOffset))
                                    try {
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Files that span several disks, or whose disk and
                                            // total entry counts disagree, are rejected.
                                            if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentByteCount = source.readShortLe().toInt() and 0xffff
                                            record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                            // The comment is read and discarded, leaving the
                                            // record's values as the only result.
                                            source.readUtf8(commentByteCount.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    // Each miss moves back one byte, so the scan tests every
                                    // candidate offset down to stopOffset.
                                    scanOffset--
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // a zip64 locator, if present, sits right before the record
                                val zip64LocatorOffset = scanOffset - 20
                                // The locator's fields take 20 bytes: a signature, a disk number,
                                // an 8-byte record offset and a disk count. When its signature
                                // matches, the 64-bit counts and offset replace the 16-bit and
                                // 32-bit ones, while the comment length is kept.
                                if (zip64LocatorOffset > 0L) {
                                    buffer(fileHandle.sourceAt(zip64LocatorOffset)).use { locatorSource ->
                                        if (locatorSource.readIntLe() == 117853008) {
                                            val diskWithCentralDir = locatorSource.readIntLe()
                                            val zip64RecordOffset = locatorSource.readLongLe()
                                            if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            buffer(fileHandle.sourceAt(zip64RecordOffset)).use { zip64Source ->
                                                val signature = zip64Source.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + hexString(101075792) +
                                                            " but was " + hexString(signature)
                                                    )
                                                }
                                                // The skips pass over fields the index does not use,
                                                // so the reads land on the disk numbers and then on
                                                // the 64-bit central directory offset.
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val zip64DiskWithCentralDir = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 ||
                                                    zip64DiskWithCentralDir != 0
                                                ) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                            }
                                        }
                                    }
                                }
                                val centralDirectoryOffset = record.centralDirectoryOffset
                                val entries = ArrayList<ZipEntry>()
                                buffer(fileHandle.sourceAt(centralDirectoryOffset)).use { source ->
                                    var index = 0L
                                    val entryCount = record.entryCount
                                    while (index < entryCount) {
                                        val entry = readEntry(source)
                                        // A local header at or beyond the central directory marks
                                        // the archive as bad. Entries the predicate rejects are
                                        // read but not kept.
                                        if (entry.offset >= centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        if (predicate(entry)) {
                                            entries.add(entry)
                                        }
                                        index++
                                    }
                                }
                                ZipFileSystem(zipPath, fileSystem, buildIndex(entries))
                            }
                            Pair(zipFileSystem, ClassLoaderRoots.ROOT)
                        }
                    }
                    if (manifestRoot != null) manifestRoots.add(manifestRoot)
                }
                // Jar roots come first in the returned list, followed by the plain file roots.
                manifestRoots + zipRoots
            }
    }
    return null
}

private fun LambdaDispatcher.leftOutCases2(): Any? {
    when (0) {
            else -> {
                // The loop runs once, then repeats for as long as drainPendingChanges reports new
                // work, so changes that arrive during notification are delivered too.
                do {
                    val observer = target as ApplyObserver
                    synchronized(observer.observedScopes) {
                        // The isNotifying flag stops a nested call from delivering while a
                        // delivery is in progress. The finally block resets the flag even if a
                        // listener throws.
                        if (!observer.isNotifying) {
                            observer.isNotifying = true
                            try {
                                val notifications = observer.observedScopes
                                val listCount = notifications.size
                                if (listCount > 0) {
                                    val listeners = notifications.content
                                    var listIdx = 0
                                    while (true) {
                                        val listener = listeners[listIdx] as ObserverHandle
                                        val changedSet = listener.changedSet
                                        val elements = changedSet.elements
                                        val metadata = changedSet.metadata
                                        // The last metadata word is not scanned as a group, so an
                                        // array of size 1 gives a negative lastGroup and skips the
                                        // scan.
                                        val lastGroup = metadata.size - 2
                                        // each metadata word describes 8 slots; a byte below 0x80 marks a full slot
                                        if (lastGroup >= 0) {
                                            var groupIdx = 0
                                            while (true) {
                                                var word = metadata[groupIdx]
                                                // Any full slot has its byte's high bit clear, which
                                                // makes the equality fail, so only words with at
                                                // least one full slot are scanned slot by slot.
                                                if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                                    // The slot count is 8 for every group before
                                                    // lastGroup and 7 for lastGroup itself, which then
                                                    // ends the scan. Shifting the word right by 8 each
                                                    // step brings the next slot's byte into the low
                                                    // bits.
                                                    val slotCount = 8 - ((groupIdx - lastGroup).inv() ushr 31)
                                                    var bit = 0
                                                    while (bit < slotCount) {
                                                        if ((word and 255L) < 128L) {
                                                            val sourceInSnapshot = elements[(groupIdx shl 3) + bit]
                                                            listener.onChanged.invoke(sourceInSnapshot)
                                                        }
                                                        word = word shr 8
                                                        bit++
                                                    }
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (groupIdx == lastGroup) {
                                                    break
                                                }
                                                groupIdx++
                                            }
                                        }
                                        // The changed set is cleared after its listener has run,
                                        // so each change is delivered once per pass.
                                        changedSet.clear()
                                        if (++listIdx >= listCount) {
                                            break
                                        }
                                    }
                                }
                            } finally {
                                observer.isNotifying = false
                            }
                        }
                        Unit
                    }
                } while (ApplyObserver.drainPendingChanges(target as ApplyObserver))
                Unit
            }
    }
    return null
}

// They serve CommonOnboardingV3Fragment and its page (app.onboarding.OnboardingPageFragment), another version of the module onboarding that stays out of the build. Case 20 serves onboarding.OnboardingAdFragment, that version's ad page, which stays out too.
private fun LambdaDispatcher.leftOutCases885(): Any? {
    when (0) {
            20 -> {
                val f = target as OnboardingAdFragment
                // requireActivity throws if the fragment is not attached. Case 25 does the same
                // for the page fragment.
                val activity = f.requireActivity()
                activity
            }
            25 -> {
                val f = target as OnboardingPageFragment
                val activity = f.requireActivity()
                activity
            }
    }
    return null
}
