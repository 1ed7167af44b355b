// Callbacks of the song editor's start/end markers (EditMagicalMarkerView -> EditMagicalSongsListActivity).
package com.app.core;

import faces.funnyvideomaker.makefunnyvideo.magical.view.EditMagicalMarkerView;

/**
 * Every callback that concerns one marker takes that marker as an argument, so a single
 * implementer can serve both the start and the end marker.
 */
public interface MarkerListener {
    /**
     * markerTouchStart, markerTouchMove and markerTouchEnd report a drag of a marker, and only the
     * first two carry a touch x.
     */
    void markerTouchStart(EditMagicalMarkerView marker, float x);

    void markerTouchMove(EditMagicalMarkerView marker, float x);

    void markerTouchEnd(EditMagicalMarkerView marker);

    void markerFocus(EditMagicalMarkerView marker);

    /**
     * markerLeft and markerRight carry an int step. markerKeyUp and markerDraw name no marker at
     * all.
     */
    void markerLeft(EditMagicalMarkerView marker, int step);

    void markerRight(EditMagicalMarkerView marker, int step);

    void markerEnter(EditMagicalMarkerView marker);

    void markerKeyUp();

    void markerDraw();
}
