/*
 * Connects ChatContactsActivity's list, search box and clear icon to the inflated views, then
 * releases them again. The constructor assigns the target's fields; unbind nulls both those fields
 * and the stored target.
 */
package com.velnevio.mydefaultpname.chat.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for ChatContactsActivity). */
public class ChatContactsActivity_ViewBinding implements Unbinder {
  public ChatContactsActivity target;

  public ChatContactsActivity_ViewBinding(ChatContactsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has a
    // different type. A mismatched layout therefore shows up here, at binding time.
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", androidx.recyclerview.widget.RecyclerView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", androidx.appcompat.widget.AppCompatEditText.class);
    target.searchClearImageView = Utils.findRequiredViewAsType(source, R.id.search_clear_iv, "field 'searchClearImageView'", android.widget.ImageView.class);
  }

  @Override
  public void unbind() {
    ChatContactsActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.chatList = null;
    target.searchBox = null;
    target.searchClearImageView = null;
  }
}
