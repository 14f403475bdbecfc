/*
 * Builds one caption row. Characters go into a buffer capped at 32, style changes are recorded as
 * SpanMarker positions into that buffer, and earlier rows sit in lines. buildSpannedText turns the
 * buffer and markers into underline, style and foreground colour spans. buildCue stacks the stored
 * lines above that text, trims each to the width left after indent and tab offset, and works out
 * the cue's horizontal position, anchor and line. A builder holding no text makes buildCue return
 * null.
 */
package app.captions.cue;

import subtitles.Cue;
import util.AppConstants;
import app.ui.HashUtils;
import ui.text.TextViewUtils;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public final class CueBuilder {
    /**
     * Text of the current row; appendChar keeps it at 32 characters or fewer.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    /**
     * Kept in position order: each marker's style runs up to the next marker's position, or to the
     * end of the text for the last one.
     */
    public final ArrayList<SpanMarker> spans = new ArrayList<>();
    public final ArrayList<CharSequence> lines = new ArrayList<>();
    /**
     * Starts at 15 and becomes the cue's line in buildCue, where values above 7 are shifted down
     * by 17.
     */
    public int column;
    /**
     * indent plus tabOffset is the left padding in character cells, and it also narrows the width
     * each row may use in buildCue.
     */
    public int indent;
    public int tabOffset;
    /**
     * Only values 1 and 2 change buildCue. With 2 the cue may be centred or end-anchored. With 1 a
     * column of 7 or less is taken relative to row.
     */
    public int mode;
    public int row;

    public CueBuilder(int mode, int row) {
        this.mode = mode;
        this.spans.clear();
        this.lines.clear();
        this.textBuffer.setLength(0);
        this.column = 15;
        this.indent = 0;
        this.tabOffset = 0;
        this.row = row;
    }

    /**
     * True only when there are no markers, no stored lines and no buffered characters.
     */
    public final boolean isBlank() {
        return this.spans.isEmpty() && this.lines.isEmpty() && this.textBuffer.length() == 0;
    }

    public final void appendChar(char c) {
        // Characters past the 32nd are silently dropped.
        if (this.textBuffer.length() < 32) {
            this.textBuffer.append(c);
        }
    }

    public final void deleteLastChar() {
        int length = this.textBuffer.length();
        if (length > 0) {
            this.textBuffer.delete(length - 1, length);
            // Markers at the old end would point past the shorter text, so each is moved back by
            // one, walking back from the last marker until one sits elsewhere. For example, "AB"
            // with markers at 0 and 2 becomes "A" with markers at 0 and 1.
            for (int size = this.spans.size() - 1; size >= 0; size--) {
                SpanMarker spanMarker = this.spans.get(size);
                int position = spanMarker.position;
                if (position != length) {
                    return;
                }
                spanMarker.position = position - 1;
            }
        }
    }

    public final SpannableString buildSpannedText() {
        int nextPosition;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.textBuffer);
        int length = spannableStringBuilder.length();
        int nextColor = -1;
        int underlineStart = -1;
        int index = 0;
        int colorStart = 0;
        int italicStart = -1;
        int currentColor = -1;
        int italic = 0;
        // Each marker updates the pending colour, italic and underline state, and spans are opened
        // or closed at its position. Example: for "Hello world" with markers (0, off, 0) and (7,
        // on, 6), the result is colour COLORS[0] over 0..11 and underline plus style 2 over 6..11.
        while (index < this.spans.size()) {
            SpanMarker spanMarker = this.spans.get(index);
            boolean underline = spanMarker.active;
            int style = spanMarker.styleId;
            // Style 8 leaves colour and italics as they are; style 7 turns on italics and keeps the colour.
            if (style != 8) {
                boolean isItalic = style == 7;
                if (style != 7) {
                    nextColor = CueColors.COLORS[style];
                }
                italic = isItalic ? 1 : 0;
            }
            int position = spanMarker.position;
            int nextIndex = index + 1;
            if (nextIndex < this.spans.size()) {
                nextPosition = this.spans.get(nextIndex).position;
            } else {
                nextPosition = length;
            }
            // A marker whose range is empty only changes the pending state, so a later marker at
            // the same position takes effect instead.
            if (position != nextPosition) {
                if (underlineStart != -1 && !underline) {
                    TextViewUtils.addUnderlineSpan(spannableStringBuilder, underlineStart, position, 33);
                    underlineStart = -1;
                } else if (underlineStart == -1 && underline) {
                    underlineStart = position;
                }
                if (italicStart != -1 && italic == 0) {
                    HashUtils.addStyleSpan(2, spannableStringBuilder, italicStart, position, 33);
                    italicStart = -1;
                } else if (italicStart == -1 && italic != 0) {
                    italicStart = position;
                }
                // A colour span is closed only when the colour actually changes, so consecutive
                // markers with the same colour share one span.
                if (nextColor != currentColor) {
                    if (currentColor != -1) {
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag used for
                        // every span here.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStart, position, 33);
                    }
                    colorStart = position;
                    currentColor = nextColor;
                }
            }
            index = nextIndex;
        }
        // Ranges still open run to the end of the text. One that starts at the end would be empty,
        // so it is skipped.
        if (underlineStart != -1 && underlineStart != length) {
            TextViewUtils.addUnderlineSpan(spannableStringBuilder, underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            HashUtils.addStyleSpan(2, spannableStringBuilder, italicStart, length, 33);
        }
        if (colorStart != length && currentColor != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final Cue buildCue(int anchor) {
        int startPadding = this.indent + this.tabOffset;
        // Width left for each row after the left padding. For example, an indent of 4 leaves 28
        // characters.
        int maxLength = 32 - startPadding;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int lineIndex = 0; lineIndex < this.lines.size(); lineIndex++) {
            CharSequence charSequence = this.lines.get(lineIndex);
            int maxColumns = AppConstants.MAX_COLUMNS;
            // Stored rows longer than the available width are cut. Each gets a newline, and the
            // current row, appended last, does not.
            if (charSequence.length() > maxLength) {
                charSequence = charSequence.subSequence(0, maxLength);
            }
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\n');
        }
        CharSequence buildSpannedText = buildSpannedText();
        int maxColumns = AppConstants.MAX_COLUMNS;
        if (buildSpannedText.length() > maxLength) {
            buildSpannedText = buildSpannedText.subSequence(0, maxLength);
        }
        spannableStringBuilder.append((CharSequence) buildSpannedText);
        // Nothing to show, so no cue is produced.
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        // Counts the newlines of the stored rows as well, so several rows shrink the end padding
        // quickly.
        int endPadding = maxLength - spannableStringBuilder.length();
        int offset = startPadding - endPadding;
        // Unset anchor example: mode 2, padding 4 and text "HELLO" give maxLength 28, endPadding
        // 23 and offset -19, so anchor 0. Padding 10 and 12 characters give endPadding 10 and
        // offset 0, so anchor 1, centred.
        if (anchor == Integer.MIN_VALUE) {
            // In mode 2 the anchor follows where the text sits between start and end padding.
            if (this.mode != 2 || (Math.abs(offset) >= 3 && endPadding >= 0)) {
                if (this.mode != 2 || offset <= 0) {
                    anchor = 0;
                } else {
                    anchor = 2;
                }
            } else {
                anchor = 1;
            }
        }
        float f = 0.5f;
        if (anchor != 1) {
            if (anchor == 2) {
                startPadding = 32 - endPadding;
            }
            // Maps a padding of 0..32 cells onto 0.1..0.9. Padding 4 gives 4/32*0.8+0.1 = 0.2. For
            // anchor 2 the padding is measured from the right edge instead.
            f = ((startPadding / 32.0f) * 0.8f) + 0.1f;
        }
        int line = this.column;
        if (line > 7) {
            line -= 17;
        } else if (this.mode == 1) {
            line -= this.row - 1;
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        return new Cue(spannableStringBuilder, alignment, null, null, line, 1, Integer.MIN_VALUE, f, anchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f);
    }
}
