package com.cylario.software.listener;

/**
 * What a row of CircleMemberAdapter reports: a join request checked or unchecked (audit rows),
 * and set/unset admin or remove (member rows). Positions index the adapter's list.
 */
public interface CircleMemberActionListener {
    void onAuditChecked(boolean checked, int position);

    void onSetSubAdmin(int position);

    void onRemove(int position);
}
