/*
 * Keeps a RandomAccessFile together with its descriptor, which is read once at construction.
 */
package app.ads6

import java.io.FileDescriptor
import java.io.RandomAccessFile

/**
 * RandomAccessFile decorated with its FileDescriptor.
 */
class RandomAccessFileHolder(val randomAccessFile: RandomAccessFile) {
    val fileDescriptor: FileDescriptor = randomAccessFile.fd
}
