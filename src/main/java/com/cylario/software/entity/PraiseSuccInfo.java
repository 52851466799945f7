/*
 * Bundles a Comment with an Android TextView, so one object carries both. Holding the view keeps
 * it reachable for as long as this object is.
 */
package com.cylario.software.entity;

import android.widget.TextView;

public class PraiseSuccInfo {
    public Comment comment ;
    public TextView praiseTv ;

    public PraiseSuccInfo(Comment comment, TextView praiseTv) {
        this.comment = comment;
        this.praiseTv = praiseTv;
    }
}
