/*
 * Visited toggle for the booth held by a detail screen: it flips the booth's string flag, saves
 * it, broadcasts it, records the visit for the account and refreshes the event. As a result
 * callback it reloads that booth by the ID in the screen's arguments.
 */
package app.booths.ui;

import app.actions.VisitedToggle;
import app.dispatch.EntityDao;
import leads.LeadFilterRequestAlt;
import app.navigation.Navigator;
import app.results.ResultCallback;
import sharing.AccountShareTask;
import util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public final class BoothVisitedAction implements ResultCallback, VisitedToggle {
    public final TaskCompletable boothDetail;

    public BoothVisitedAction(TaskCompletable boothDetailFragment) {
        this.boothDetail = boothDetailFragment;
    }

    @Override
    public boolean isVisited() {
        return StringUtils.isTrue(this.boothDetail.booth.getVisited());
    }

    @Override
    public void onResult(Object result) {
        // Replaces the screen's shared booth object, so later toggles act on the reloaded record.
        this.boothDetail.booth = this.boothDetail.findBooth(this.boothDetail.getArguments().getString("boothIdExtra"));
    }

    @Override
    public void toggleVisited() {
        if (StringUtils.isTrue(this.boothDetail.booth.getVisited())) {
            this.boothDetail.booth.setVisited("0");
        } else {
            this.boothDetail.booth.setVisited("1");
        }
        this.boothDetail.repository.updateRecord(this.boothDetail.booth);
        // Posted before the visit is saved remotely; ExhibitorListFragment copies the visited flag
        // from it into its list.
        EventBus.getDefault().post(new BoothItemHolder(this.boothDetail.booth));
        new LeadFilterRequestAlt(new AccountShareTask(this.boothDetail.getContext(), this.boothDetail.getConferenceInfo()), new EntityDao(this.boothDetail.getContext(), 20), this.boothDetail.getConferenceInfo().getAccount()).saveVisit(this.boothDetail.booth);
        Navigator.refreshEventById(this.boothDetail.getContext(), this.boothDetail.getConferenceInfo().getEventId());
    }
}
