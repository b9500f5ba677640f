/*
 * Maps each lead from a lead list response to a local LeadEntity, stamping it with the event and
 * client ids given at construction and setting its sync flag to true. The constructor takes the
 * event id first, then the client id.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse;

import io.reactivex.rxjava3.functions.Function;

public final class LeadToEntityMapper implements Function {
    public final String clientId;
    public final String eventId;

    public LeadToEntityMapper(String eventId, String clientId) {
        this.eventId = eventId;
        this.clientId = clientId;
    }

    @Override
    public final Object apply(Object o) {
        LeadListResponse.LeadData leadData = (LeadListResponse.LeadData) o;
        LeadEntity entity = leadData.toEntity();
        entity.setEventId(this.eventId);
        entity.setClientId(this.clientId);
        entity.setSync(true);
        return entity;
    }
}
