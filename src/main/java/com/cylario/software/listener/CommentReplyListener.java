package com.cylario.software.listener;

import com.cylario.software.entity.Comment;

/**
 * Reply to a comment.
 */
public interface CommentReplyListener {
    void onReplyClick(Comment comment);
}
