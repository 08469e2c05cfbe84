/*
 * Turns a CompoundButton checked-change callback into an OnItemCheckedListener call that also
 * carries a fixed position, so one listener can serve many rows and tell them apart by index.
 */
package app.melvalia.listener;

import android.widget.CompoundButton;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    final OnItemCheckedListener listener;
    /**
     * Fixed at construction; reporting a different index needs a new forwarder.
     */
    final int position;

    public CheckedChangeForwarder(OnItemCheckedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton checkBox, boolean isChecked) {
        listener.onItemChecked(position, checkBox, isChecked);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, android.widget.CompoundButton checkBox, boolean isChecked);
    }
}
