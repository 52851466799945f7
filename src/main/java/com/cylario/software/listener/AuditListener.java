package com.cylario.software.listener;

/**
 * The audit buttons of a pending post's row.
 */
public interface AuditListener {
    void onAgree(int position);

    void onRefuse(int position);
}
