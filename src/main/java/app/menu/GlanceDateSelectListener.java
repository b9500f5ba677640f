/*
 * Launches GlanceActivity with a plain explicit intent, from the context of whichever view was
 * tapped. The constructor only stores kind in a public final field, and a click behaves the same
 * for every kind.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.glance.GlanceActivity;

/**
 * The menu's date-and-time button (kind 10): opens the event at a glance, its sessions laid out
 * by day and time.
 */
public final class GlanceDateSelectListener implements View.OnClickListener {

    public final int kind;

    public GlanceDateSelectListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), GlanceActivity.class));
    }
}
