/*
 * Records a position in CueBuilder's text where a style id and an underline flag start.
 */
package app.captions.cue;

public final class SpanMarker {
    public final boolean active;
    /**
     * The only mutable field; deleteLastChar pulls it back when the text shrinks.
     */
    public int position;
    public final int styleId;

    public SpanMarker(int styleId, boolean active, int position) {
        this.styleId = styleId;
        this.active = active;
        this.position = position;
    }
}
