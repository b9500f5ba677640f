/*
 * Puts a settings row's subtitle into a TextView and colours it. It turns blue when the text is an
 * email address or equals the licenses label, and red when it equals the logout label, ignoring
 * case; other text keeps its current colour.
 */
package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.regex.Pattern;

public final class EmailLinkItemBinder implements ViewBinder {

    public final EventScribeApplication app = EventScribeApplication.instance;

    @Override
    public final void bindValue(View view, Object data, int position) {
        SettingsItem item = (SettingsItem) data;
        TextView tv = (TextView) view;

        tv.setText(item.subtitle);

        String content = item.subtitle;
        Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
        boolean b = VALID_EMAIL_ADDRESS_REGEX.matcher(content).matches();
        if (b || this.app.getString(R.string.licenses).equalsIgnoreCase(content)) {
            tv.setTextColor(this.app.getColor(R.color.setting_blue_text_color));
        } else {
            if (this.app.getString(R.string.logout_setting_label).equalsIgnoreCase(content)) {
                tv.setTextColor(this.app.getColor(R.color.setting_red_text_color));
            }
        }
    }

    @Override
    public void bound(View v) {

    }
}
