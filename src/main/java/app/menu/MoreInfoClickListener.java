/*
 * Opens MoreInfoActivity for the menu button's info page, passing its id under the MENUID extra.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MoreInfoActivity;

public final class MoreInfoClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder holder;

    public MoreInfoClickListener(SecondaryMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from holder.activity but started from the view's context, and
        // menuButton is read unchecked, so all of them must be set.
        Intent myIntent = new Intent(holder.activity, MoreInfoActivity.class);
        myIntent.putExtra("MENUID", holder.menuButton.getInfoPageId());
        v.getContext().startActivity(myIntent);
    }

}
