package com.velnevio.mydefaultpname.todos;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

import bindings.CancelClickListener;
import bindings.DeleteClickListener;
import bindings.FieldTouchListener;
import bindings.PriorityCheckedListener;
import bindings.UpdateClickListener;

public class TodoDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value is how a repeat unbind is detected.
	 */
	public TodoDetailActivity target;

	/**
	 * Each view field in this class exists so that unbind can remove the listener attached to that
	 * view.
	 */
	public View dueTimeView;

	public View dueDateView;

	public View ownerView;

	public View lowPriorityView;

	public View mediumPriorityView;

	public View highPriorityView;

	public View deleteView;

	public View cancelView;

	public View updateView;

	/**
	 * The lint suppression covers the touch listeners set on the date, time and owner fields.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public TodoDetailActivity_ViewBinding( TodoDetailActivity target,
																				 View source ) {
		this.target = target;

		// findRequiredViewAsType throws, with the quoted description in its message, when the id
		// is missing from the layout or the view has another type.
		target.header = Utils.findRequiredViewAsType( source,
				R.id.header, "field 'header'", RelativeLayout.class );
		target.todoIconsHolder = Utils.findRequiredViewAsType( source,
				R.id.todo_icons_holder, "field 'todoIconsHolder'", RelativeLayout.class );
		target.detailsHolder = Utils.findRequiredViewAsType( source,
				R.id.todo_details_holder, "field 'detailsHolder'", RelativeLayout.class );
		target.timeDetailsHolder = Utils.findRequiredViewAsType( source,
				R.id.time_details_holder, "field 'timeDetailsHolder'", RelativeLayout.class );
		target.todoDetailsIcon = Utils.findRequiredViewAsType( source,
				R.id.todo_details_iv, "field 'todoDetailsIcon'", ImageView.class );
		target.todoDetails = Utils.findRequiredViewAsType( source,
				R.id.todo_details_txt, "field 'todoDetails'", TextView.class );
		target.timeDetailsIcon = Utils.findRequiredViewAsType( source,
				R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class );
		target.timeDetailsText = Utils.findRequiredViewAsType( source,
				R.id.time_details_txt, "field 'timeDetailsText'", TextView.class );
		View view;
		// Views that need both a field and a handler are looked up once and then cast, so the
		// field and the listener refer to the same view. The description names both for the error
		// message.
		view = Utils.findRequiredView( source, R.id.due_time_et, "field 'dueTime' and method 'timeStartClicked'" );
		target.dueTime = Utils.castView( view, R.id.due_time_et, "field 'dueTime'", EditText.class );
		dueTimeView = view;
		// The touch listener for each field is built with its own index: 0 for due time, 1 for due
		// date and 2 for owner.
		view.setOnTouchListener( new FieldTouchListener( target, 0 ) );
		view = Utils.findRequiredView( source, R.id.due_date_et, "field 'dueDate' and method 'dateClicked'" );
		target.dueDate = Utils.castView( view, R.id.due_date_et, "field 'dueDate'", EditText.class );
		dueDateView = view;
		view.setOnTouchListener( new FieldTouchListener( target, 1 ) );
		target.title = Utils.findRequiredViewAsType( source,
				R.id.title, "field 'title'", TextView.class );
		target.notes = Utils.findRequiredViewAsType( source,
				R.id.todo_notes_et, "field 'notes'", EditText.class );
		view = Utils.findRequiredView( source, R.id.delete, "field 'delete' and method 'deleteClicked'" );
		target.delete = Utils.castView( view, R.id.delete, "field 'delete'", TextView.class );
		deleteView = view;
		view.setOnClickListener( new DeleteClickListener( target ) );
		target.todoTitle = Utils.findRequiredViewAsType( source,
				R.id.todo_title_et, "field 'todoTitle'", EditText.class );
		target.ownerSpinner = Utils.findRequiredViewAsType( source,
				R.id.owner_spinner, "field 'ownerSpinner'", Spinner.class );
		view = Utils.findRequiredView( source, R.id.owner_et, "field 'owner' and method 'ownerClicked'" );
		target.owner = Utils.castView( view, R.id.owner_et, "field 'owner'", EditText.class );
		ownerView = view;
		view.setOnTouchListener( new FieldTouchListener( target, 2 ) );
		target.priorityGroup = Utils.findRequiredViewAsType( source,
				R.id.priority_group, "field 'priorityGroup'", RadioGroup.class );
		// The priority buttons have no field in the activity, so this class holds the only
		// reference it needs to detach their listeners.
		view = Utils.findRequiredView( source, R.id.low_priority, "method 'priorityChanged'" );
		lowPriorityView = view;
		((CompoundButton) view).setOnCheckedChangeListener( new PriorityCheckedListener( target, 0 ) );
		view = Utils.findRequiredView( source, R.id.medium_priority, "method 'priorityChanged'" );
		mediumPriorityView = view;
		((CompoundButton) view).setOnCheckedChangeListener( new PriorityCheckedListener( target, 1 ) );
		view = Utils.findRequiredView( source, R.id.high_priority, "method 'priorityChanged'" );
		highPriorityView = view;
		((CompoundButton) view).setOnCheckedChangeListener( new PriorityCheckedListener( target, 2 ) );
		view = Utils.findRequiredView( source, R.id.update, "method 'updateClicked'" );
		updateView = view;
		view.setOnClickListener( new UpdateClickListener( target ) );
		view = Utils.findRequiredView( source, R.id.cancel, "method 'cancelClicked'" );
		cancelView = view;
		view.setOnClickListener( new CancelClickListener( target ) );
	}

	@Override
	public final void unbind() {
		TodoDetailActivity target = this.target;
		// Clearing target first means any later call fails here instead of touching views that are
		// already gone.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.header = null;
		target.todoIconsHolder = null;
		target.detailsHolder = null;
		target.timeDetailsHolder = null;
		target.todoDetailsIcon = null;
		target.todoDetails = null;
		target.timeDetailsIcon = null;
		target.timeDetailsText = null;
		target.dueTime = null;
		target.dueDate = null;
		target.title = null;
		target.notes = null;
		target.delete = null;
		target.todoTitle = null;
		target.ownerSpinner = null;
		target.owner = null;
		target.priorityGroup = null;

		// Each stored view has its listener removed and then its reference dropped, so this
		// binding no longer refers to the views or to the activity.
		dueTimeView.setOnTouchListener( null );
		dueTimeView = null;
		dueDateView.setOnTouchListener( null );
		dueDateView = null;
		deleteView.setOnClickListener( null );
		deleteView = null;
		ownerView.setOnTouchListener( null );
		ownerView = null;
		((CompoundButton) lowPriorityView).setOnCheckedChangeListener( null );
		lowPriorityView = null;
		((CompoundButton) mediumPriorityView).setOnCheckedChangeListener( null );
		mediumPriorityView = null;
		((CompoundButton) highPriorityView).setOnCheckedChangeListener( null );
		highPriorityView = null;
		updateView.setOnClickListener( null );
		updateView = null;
		cancelView.setOnClickListener( null );
		cancelView = null;
	}
}
