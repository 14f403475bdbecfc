/*
 * Wraps a Cue built from caller-supplied text, alignment, line, position and anchor, and keeps a
 * separate line number beside it. The window colour is used only when windowColorSet is true.
 * Otherwise opaque black (-16777216, 0xFF000000) is passed.
 */
package app.captions.cue;

import subtitles.Cue;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import app.task.CaptionStyle;

public final class CueWrapper {
    public static final CaptionStyle DEFAULT_STYLE = new CaptionStyle(2);
    public final Cue cue;
    public final int line;

    public CueWrapper(SpannableStringBuilder spannableStringBuilder, Layout.Alignment textAlignment, float line, int lineType, float position, int positionAnchor, boolean windowColorSet, int windowColor, int lineNumber) {
        this.cue = new Cue(spannableStringBuilder, textAlignment, null, null, line, 0, lineType, position, positionAnchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, windowColorSet, windowColorSet ? windowColor : -16777216, Integer.MIN_VALUE, 0.0f);
        this.line = lineNumber;
    }
}
