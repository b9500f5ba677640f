/*
 * Checks a lead submission response when run as an RxJava Action: it returns quietly only when the
 * transaction flag is non-zero and the lead id is above zero, and otherwise throws an Exception
 * carrying the response's message. Every mode applies this same check.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse;

import io.reactivex.rxjava3.functions.Action;

public final class LeadSubmitCheck implements Action {
    public final LeadSubmittedResponse response;

    public LeadSubmitCheck(LeadSubmittedResponse leadSubmittedResponse, int mode) {
        this.mode = mode;
        this.response = leadSubmittedResponse;
    }

    @Override
    public final void run() throws Exception {
        switch (this.mode) {
            case 0: {
                if (this.response.getTransactionFlag() != 0) {
                    if (this.response.getTransactionLeadId() > 0) {
                        return;
                    }
                }
                // A flag of 0, or a lead id of 0 or below, fails; the thrown Exception becomes the
                // stream's error.
                throw new Exception(this.response.getTransactionMessage());
            }

        }
        if (this.response.getTransactionFlag() != 0) {
            if (this.response.getTransactionLeadId() > 0) {
                return;
            }
        }
        throw new Exception(this.response.getTransactionMessage());
    }

    public final int mode;
}
