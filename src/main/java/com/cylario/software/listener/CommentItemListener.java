package com.cylario.software.listener;

import android.view.View;

import com.cylario.software.entity.Comment;

/**
 * Praise and delete on a comment; the view is the tapped one.
 */
public interface CommentItemListener {
    void onPraiseClick(Comment comment, View view);

    void onDeleteClick(Comment comment, View view);
}
