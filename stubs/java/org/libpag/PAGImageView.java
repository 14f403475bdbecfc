// Stand-in for PAG's view (org.libpag), not the real library: PAG animations need Tencent's native
// renderer, which isn't rebuilt here. The view takes the file path, repeat count and play call the
// app makes and shows nothing of the animation.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class PAGImageView extends ImageView {
    private String path;
    private int repeatCount = 1;
    private boolean playing;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the animation file; false when no such file exists. */
    public boolean setPath(String path) {
        this.path = path;
        return path != null && new File(path).isFile();
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        playing = path != null;
    }

    public void pause() {
        playing = false;
    }
}
