/*
 * Lists a presentation's speakers by full name and lets the user pick one for their slides or
 * handouts. The picked row is handled by an ItemClickHandler that holds this dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.ArrayList;
import java.util.List;

import app.booths.ui.ItemClickHandler;

/**
 * Picks one of a presentation's speakers, to open that speaker's slides or handout
 * (ItemClickHandler kind 1 opens them).
 */
public class SpeakerMaterialDialog extends Dialog {

	/**
	 * Never null: a null list becomes empty, and its entries are read as PresenterData.
	 */
	public final List leftPresenters;
	public final Conference conference;
	public final Presentation presentation;
	public final ConfigInfo configInfo;
	/** Whether the updated slide deck is opened. */
	public final boolean isLoggedInView;
	public final Material material;

	public SpeakerMaterialDialog(Context context, List presenters, Conference conference, Presentation presentation,
			ConfigInfo configInfo, boolean isLoggedInView, Material material) {
		super(context);
		this.leftPresenters = presenters != null ? presenters : new ArrayList();
		this.conference = conference;
		this.presentation = presentation;
		this.configInfo = configInfo;
		this.isLoggedInView = isLoggedInView;
		this.material = material;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any material other than Slides is titled Handouts.
		setTitle(material == Material.Slides ? "Slides" : "Handouts");
		List<String> names = new ArrayList<>();
		for (Object presenter : leftPresenters) {
			// A null presenter still gets an empty row, so row positions match indices in
			// leftPresenters; a null full name shows as "null".
			names.add(presenter != null ? String.valueOf(((PresenterData) presenter).getFulln()) : "");
		}
		// The list is built in code, not inflated.
		ListView list = new ListView(getContext());
		// A plain platform list row layout with one text per speaker.
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new ItemClickHandler(this, 1));
		setContentView(list);
	}
}
