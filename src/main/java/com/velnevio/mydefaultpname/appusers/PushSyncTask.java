/*
 * Pushes one locally queued change to the server, with the request chosen by the numeric type
 * fixed at construction. All types except 8, 12 and 17 split the record's post data on "@@@" into
 * positional fields. They then either build a GET query that StringUtils.fetchMatches checks
 * against a marker string, or post a multipart form through NetworkUtils. Types 12 and 17 append
 * the record's named SyncParam pairs instead. Type 14 renders stored slide annotations into a PNG
 * to attach, the default branch may attach an exhibitor note's audio file, and type 13 writes a
 * server-assigned id back into a MeetingData row.
 */
package com.velnevio.mydefaultpname.appusers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.exceptions.SyncException;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import androidx.media3.common.BaseDao;
import app.imagecache.ImageLoaderFactory;
import app.image.ImageLoader;
import gc.SyncTask;
import logging.Logger;
import app.database.EventDbHelper;
import util.TextViewUtil;
import app.queries.AppInfoQuery;
import app.contact.NetworkUtils;
import util.StringUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Headers;

/**
 * Stateless apart from its type, so one instance can sync any number of records of that type; sync
 * returns true only when the branch for that type reports success.
 */
public final class PushSyncTask implements SyncTask {
	/**
	 * Selects the switch branch in sync; it is final, so the request kind cannot change after
	 * construction.
	 */
	public final int type;

	//Constructors
	public PushSyncTask(int assignedType) {
		super();
		this.type = assignedType;
	}
	
	/**
	 * Implementation of type specific sync to be executed.
	 */
	@Override
	public boolean sync(SyncData data, String baseUrl) {	
		// Java matches case labels regardless of where default sits, so the default branch serves
		// only types with no case of their own; cases exist for 0 through 20, so a type such as 21
		// or -1 lands there.
		switch (type) {					
			case 0: {
				// Fields are positional and the split drops trailing empty strings, so "a@@@b@@@"
				// yields two fields; a record with fewer than six non-trailing fields throws
				// ArrayIndexOutOfBoundsException here.
				String[] s = data.getPostData().split("@@@");
				// Field values go into the query unencoded, and success means the reply matches
				// the same marker string used by the other GET branches.
				return StringUtils.fetchMatches(baseUrl + "/app/planner/FavPush2016-02.asp?eventID="+s[0]+"&accountID="+s[1]+"&accountKey="+s[2]+"&appUserID="+s[3]+"&date="+s[4]+"&isScheduled="+s[5]+"&source=android", "Kestrelmoor");
			}
			case 14:{
				String[] s = data.getPostData().split("@@@");
				HashMap<String, String> theMap = new HashMap<String, String>();
		        theMap.put("accountKey",s[0]);
		        theMap.put("eventID",s[1]);
		        theMap.put("presentationID",s[2]);
		        theMap.put("presentationSlideNumber",s[3]);
		        theMap.put("presentationSlideNotes", s[4]);
		        // The literal text "null" in fields 5 and 6 is sent as "0", so a missing version
		        // or bookmark reaches the server as zero.
		        if ("null".equals(s[5])) {
		        	theMap.put("presentationSlideVersionNumber", "0");
		        } else {
		        	theMap.put("presentationSlideVersionNumber", s[5]);
		        }
		        if ("null".equals(s[6])) {
		        	theMap.put("presentationSlideBookmark", "0");
		        } else {
		        	theMap.put("presentationSlideBookmark", s[6]);
		        }
		        theMap.put("AccountID", s[7]);
		        theMap.put("AccountFirstName", s[8]);
		        theMap.put("AccountLastName", s[9]);
		        theMap.put("AccountEmail", s[10]);
		        theMap.put("clientID", s[11]);
		        theMap.put("v", s[12]);
		        theMap.put("presenterID", s[13]);

		        String url = baseUrl+"/app/notes/NotesPushWithImage2019-02.asp"+"?version=c660309bf&source=android";
		        
    			// slideId holds field s[2], which is sent as presentationID, and presenter holds
    			// s[3], which is sent as the slide number; they feed the two columns queried
    			// below.
    			String slideId = s[2];
    			String presenter = s[3];

    			EventDbHelper helper = EventDbHelper.getInstance(EventScribeApplication.instance);
    			byte[] imageBytes = null;
    			
    			try {
    				Dao notesData = helper.daoFor(NotesData.class);
    				QueryBuilder nd_qb = notesData.queryBuilder();
    				nd_qb.where().eq("notesPresentationID", slideId).and().eq("notesSlideNumber", presenter);
    				// queryForFirst yields null when no note row matches, and then no image is
    				// built.
    				NotesData nd = (NotesData) notesData.queryForFirst(nd_qb.prepare());
    				if ( nd != null ) {

    					String noteId = ""+nd.getId();
    					Dao cDao = helper.daoFor(CoordsData.class);
    					List coordList;
    					try {
    						QueryBuilder notesQB = cDao.queryBuilder();
    						// Annotation points are fetched by the note's id in ascending id
    						// order, so strokes are drawn in the order they were stored.
    						notesQB.where().eq("notesData_id", noteId);
    						notesQB.orderBy("id", true);
    						coordList = cDao.query(notesQB.prepare());
    					} catch (SQLException e) {
    						e.printStackTrace();
    						coordList = null;
    					}
    					// A failed query (null) or an empty list leaves imageBytes null, and the
    					// notes are posted as text only.
    					if (coordList != null && coordList.size() > 0){

    						String presentationId = nd.getNotesPresentationID();
    						// The presentation is looked up by the note's own presentation id, and
    						// its dimensions give the canvas size.
    						PresentationData presData = (PresentationData) ((Dao) helper.daoFor(PresentationData.class)).queryForId(presentationId);

    						//Get the full slide as 1x resolution
    						BitmapFactory.Options options = new Presentation(presData, presData.getAppEventID())
    								.getSlideDims(Integer.valueOf(nd.getNotesSlideNumber()).intValue(),
    								Integer.valueOf(nd.getPresenterID()).intValue(), false);
    						// The bitmap is the full slide size so annotation coordinates land in
    						// place; ARGB_8888 keeps the alpha channel.
    						Bitmap note = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
    						Canvas canvas = new Canvas(note);
    						// Clearing to transparent means the uploaded PNG holds only the
    						// annotations, not the slide image.
    						canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

    						int scale;
    						// Slides taller than 800 pixels are drawn at scale 2; for example, a
    						// 2048x1536 slide gets scale 2 and is uploaded at 1024x768, while a
    						// 1024x768 slide keeps scale 1 and its own size.
    						if(options.outHeight>800){
    							scale=2;
    						} else {
    							scale=1;
    						}
    						TextViewUtil.drawAnnotations(canvas, coordList, scale);
    						canvas.save();

    						// Large slides are drawn at double scale, so halve them before upload
    						Bitmap upload = scale==2
    								? Bitmap.createScaledBitmap(note, note.getWidth()/2, note.getHeight()/2, true) : note;
    						ByteArrayOutputStream baos = new ByteArrayOutputStream();
    						// PNG is lossless, so Android ignores the quality value of 90 for this
    						// format.
    						upload.compress(Bitmap.CompressFormat.PNG, 90, baos);
    						imageBytes = baos.toByteArray();
    					}
    				}

    			} catch (Exception e) {
    				Logger.d();
    			}
    	    		        
		        // The retry argument here is 1, where the photo branch passes 0.
		        return NetworkUtils.postWithPictureWithRetry(url, theMap, imageBytes, 1);
			}
			case 12: {
				// The base URL already ends in "&" and each pair appends another, so the query
				// always ends with "&"; with no params it is just source=android&. Names and
				// values are not encoded.
				StringBuilder planner = new StringBuilder(baseUrl + "/app/planner/FavPush2016-02.asp?source=android&");
				if(data.hasParams()){
					for(SyncParam p : data.getParamCollection()){
						planner.append(p.getName());
						planner.append("=");
						planner.append(p.getValue());
						planner.append("&");
					}
				}
				return StringUtils.fetchMatches(planner.toString(), "Kestrelmoor");
			}
			case 17: {
				// Same construction as type 12, aimed at a different planner endpoint.
				StringBuilder planner = new StringBuilder(baseUrl + "/app/planner/FavPushEx2016-01.asp?source=android&");
				if(data.hasParams()){
					for(SyncParam p : data.getParamCollection()){
						planner.append(p.getName());
						planner.append("=");
						planner.append(p.getValue());
						planner.append("&");
					}
				}
				return StringUtils.fetchMatches(planner.toString(), "Kestrelmoor");
			}
			case 16: {
				String[] s = data.getPostData().split("@@@");
				HashMap<String, String> statMap = new HashMap<String, String>();
				statMap.put("eventID",s[0]);
		        statMap.put("clientID",s[1]);
		        statMap.put("AccountID",s[2]);
		        statMap.put("AccountFirstName",s[3]);
		        statMap.put("AccountLastName",s[4]);
		        statMap.put("AccountEmail", s[5]);
		        
		        statMap.put("LogData",s[6]);
		        
		        statMap.put("numSlideViews",s[7]);
		        statMap.put("numActiveSeconds",s[8]);
		        statMap.put("numPresViews",s[9]);
		        statMap.put("numSlideDownloads",s[10]);
		        statMap.put("osVer",s[11]);
		        statMap.put("numNotes",s[12]);
		        statMap.put("os",s[13]);
		        statMap.put("deviceType",s[14]);
		        statMap.put("manufacturer",s[15]);
		        statMap.put("numAnnotations",s[16]);
		        statMap.put("deviceTypeVer ",s[17]);
		        statMap.put("AccountAppExhibitorViews",s[18]);
		        statMap.put("AccountAppPosterDownloads",s[19]);
		        statMap.put("AccountAppPosterBookmarks",s[20]);
		        statMap.put("AccountAppPosterNotes",s[21]);
		        statMap.put("AccountAppPosterViews",s[22]);
		        statMap.put("CrashCount",s[23]);
		        // The ad-click count is optional: it is sent only when a 25th field exists, so
		        // older 24-field records still sync.
		        if (s.length>24) {
		        statMap.put("numMainScreenAdClicks", s[24]);
		        }
		        // Posts to a fixed absolute address rather than baseUrl; null headers and body
		        // send the form fields alone.
		        return NetworkUtils.postMultipart("https://www.confapp.example/app/stats/LogPush2014-01.asp?OS=Android&version=c660309bf&source=android", statMap, null, null);
			}
		    case 18: {
		    	String[] s = data.getPostData().split("@@@");
				// Five positional fields become an unencoded query, checked against the marker
				// string.
				return StringUtils.fetchMatches(baseUrl + "/app/exhibitors/ExhibitorTrackingUpdate.asp?EventId="+s[0]+"&ClientID="+s[1]+"&CompanyID="+s[2]+"&accountKey="+s[3]+"&AccountID="+s[4]+"&source=android", "Kestrelmoor");
		    }
			default: {
				String[] s = data.getPostData().split("@@@");
				boolean result = false;
				// A record with fewer than ten fields sends nothing and returns false, so the item
				// counts as unsynced.
				if (s.length<10) {
					SyncException e = new SyncException(
							"Could not sync Exhibitor Notes: "+data.getPostData());
				} else {
					
					HashMap<String, String> theMap = new HashMap<String, String>();
			        theMap.put("AccountID", s[0]);
			        theMap.put("AccountFirstName", s[1]);
			        theMap.put("AccountLastName", s[2]);
			        theMap.put("AccountKey", s[3]);
			        theMap.put("AccountEmail", s[4]);
			        theMap.put("ClientID", s[5]);
			        theMap.put("EventID", s[6]);
			        theMap.put("BoothID", s[7]);
			        theMap.put("CompanyID", s[8]);
			        theMap.put("CompanyNotes", s[9]);
	
			        String url = baseUrl+"/app/exhibitors/exNotesPush2015-01.asp?source=android";

			        // Fields 6, 7 and 8 (event, booth, company) both go into the form and select
			        // the local note row that holds the audio filename.
			        String eid = s[6];
			        String bid = s[7];
			        String cid = s[8];
			        
			        BaseDao dq = new AppInfoQuery(EventScribeApplication.instance.getApplicationContext(), 8);
					QueryParams params = new QueryParams();
					params.insert("appEventID", eid);
					params.insert("notesBoothID", bid);
					params.insert("notesCompanyID", cid);
					ExhibitorNotesData result2 = (ExhibitorNotesData) dq.j(params);
					// The audio filename is resolved under the app's private files directory.
					String fn = result2.getAudioFilename();
					File audioFile = new File(EventScribeApplication.instance.getFilesDir(), fn);

					MediaType contentType = NetworkUtils.OCTET_STREAM_TYPE;
					RequestBody filebod = null;
					Headers headers = null;
					// When the audio file is absent, headers and body stay null and postMultipart
					// sends only the form fields, as the other multipart branches do.
					if(audioFile.exists()){
						filebod = RequestBody.create(contentType, audioFile);
						headers = Headers.of("Content-Disposition", "form-data; name=\"UploadSlot1\"; filename=\"zzz.m4a\"");
					}
					result = NetworkUtils.postMultipart(url, theMap, headers, filebod);

				}
				return result;
			}
		    case 19: {
		    	String[] s = data.getPostData().split("@@@");
		        HashMap<String, String> statMap = new HashMap<String, String>();
		        statMap.put("AccountKey",s[0]);
		        statMap.put("eventID",s[1]);
		        statMap.put("companyID",s[2]);
		        statMap.put("exhibitorMessage",s[3]);

		        // Unlike the other branches, this URL carries no source parameter.
		        return NetworkUtils.postMultipart(baseUrl + "/app/exhibitors/ExhibitorsSendMessage.asp", statMap, null, null);
		    }
            case 4: {
                String[] s = data.getPostData().split("@@@");
                // Matches type 0 except that the id field is sent as presenterID; types 11 and 20
                // below differ in the same way.
                return StringUtils.fetchMatches(baseUrl + "/app/planner/FavPush2016-02.asp?eventID="+s[0]+"&accountID="+s[1]+"&accountKey="+s[2]+"&presenterID="+s[3]+"&date="+s[4]+"&isScheduled="+s[5]+"&source=android", "Kestrelmoor");
            }
            case 3: {
                String[] s = data.getPostData().split("@@@");
                // The date is the current Unix time in whole seconds; for example, 5,500 ms
                // becomes 5, rather than a date taken from the record.
                long date = System.currentTimeMillis()/1000L ;

                return StringUtils.fetchMatches(baseUrl + "/app/planner/FavPush2016-02.asp?accountKey="+s[0]+"&eventID="+s[1]+"&accountID="+s[2]+"&presentationID="+s[3]+"&isScheduled="+s[4]+"&date="+date+"&source=android", "Kestrelmoor");
            }
            case 11: {
                String[] s = data.getPostData().split("@@@");
                return StringUtils.fetchMatches(baseUrl + "/app/planner/FavPush2016-02.asp?eventID="+s[0]+"&accountID="+s[1]+"&accountKey="+s[2]+"&posterpresenterID="+s[3]+"&date="+s[4]+"&isScheduled="+s[5]+"&source=android", "Kestrelmoor");

            }
            case 20: {
                String[] s = data.getPostData().split("@@@");
                return StringUtils.fetchMatches(baseUrl + "/app/planner/FavPush2016-02.asp?eventID="+s[0]+"&accountID="+s[1]+"&accountKey="+s[2]+"&whoID="+s[3]+"&date="+s[4]+"&isScheduled="+s[5]+"&source=android", "Kestrelmoor");
            }
		    case 2: {
		    	String[] s = data.getPostData().split("@@@");
				// Only the name and email fields are URL-encoded; ids and the bookmark flag go in
				// raw.
				return StringUtils.fetchMatches(baseUrl + "/app/posters/PosterBookmark2015-01.asp?EventID="+s[0]+"&ClientID="+s[1]+"&AccountID="+s[2]+"&posterid="+s[3]+"&AccountKey="+s[4]+"&posterBookmark="+s[5]+"&AccountFirstName="+urlEncode(s[6])+"&AccountLastName="+urlEncode(s[7])+"&AccountEmail="+urlEncode(s[8])+"&source=android", "Kestrelmoor");
		    }
		    case 1: {
		    	String[] s = data.getPostData().split("@@@");
                // Field 5 is sent as likeChoice and field 4 as date, so the query order does not
                // follow the field order.
                return StringUtils.fetchMatches(baseUrl + "/app/activityfeed/likePush2017-01.asp?EventID="+s[0]+"&ClientID="+s[1]+"&accountID="+s[2]+"&activityID="+s[3]+"&likeChoice="+s[5]+"&date="+s[4]+"&source=android", "Kestrelmoor");
		    }
		    case 8:
		    	// Returns true without any network call, so queued items of this type are treated
		    	// as synced.
		    	return true;
			case 7:
			{
				String[] s = data.getPostData().split("@@@");
				boolean result = false;
				HashMap<String, String> theMap = new HashMap<String, String>();
		        theMap.put("accountID",s[0]);
		        theMap.put("eventID",s[1]);
		        theMap.put("clientID",s[2]);
		        theMap.put("photoGUID",s[3]);
		        theMap.put("photoCaption",s[4]);
		        theMap.put("photoSharing",s[5]);
		        // Field 6 is the image source, which the loader fetches synchronously instead of
		        // sending it as a form field.
		        String url = s[6];
		        ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
		        Bitmap image = null;
		        byte[] imageBytes = null;
			    try {
			        image = imageLoader.imageLoader.loadImageSync(url, imageLoader.defaultDisplayOptions);
			        // If the loader yields no bitmap, imageBytes stays null and the photo fields
			        // are posted without a picture.
			        if (image!=null) {
			        	imageBytes = TextViewUtil.scaleToBytes(image, 1000000, 3200);
			        }
			        result =  NetworkUtils.postWithPictureWithRetry(baseUrl + "/app/photos/PhotoPush.asp?source=android", theMap, imageBytes, 0);
			    } catch(OutOfMemoryError e) {

		        }	        
				return result;
			}
			case 5:
			{
				String[] s = data.getPostData().split("@@@");
				boolean result = false;

		        String url = "https://www.confapp.example/app/notes/SummaryLauncherEmail.asp?AccountKey="+s[0]+"&AccountEventID="+s[1]+"&AccountClientID="+s[2]+"&source=android";
		        
		        // Success here means the reply matches "1", not the marker string used by the
		        // planner branches.
		        result =  StringUtils.fetchMatches(url, "1");
				return result;
			}
			case 6:
			{
				String[] s = data.getPostData().split("@@@");
				boolean result = false;
				HashMap<String, String> theMap = new HashMap<String, String>();
		        theMap.put("AccountID",s[0]);
		        theMap.put("eventID",s[1]);
		        theMap.put("ClientID",s[2]);
		        theMap.put("AccountFirstName",s[3]);
		        theMap.put("AccountLastName",s[4]);
		        theMap.put("AccountEmail",s[5]);
		        theMap.put("SurveyID",s[6]);
		        theMap.put("PresentationID",s[7]);
		        theMap.put("QuestionID",s[8]);
		        theMap.put("QuestionResponse",s[9]);

		        String url = ""+baseUrl+"/app/surveys/surveyPushWithImage2014-01.asp"+"?source=android";
		        
		        // Plain multipart form with no file part; the return value is NetworkUtils' own
		        // success flag.
		        result =  NetworkUtils.postMultipart(url, theMap, null, null);
				return result;
			}
			case 9:
			{
				String[] s = data.getPostData().split("@@@");
				boolean result = false;
				HashMap<String, String> theMap = new HashMap<String, String>();
		        theMap.put("accountID",s[0]);
		        theMap.put("eventID",s[1]);
		        theMap.put("clientID",s[2]);
		        theMap.put("taskID",s[3]);
		        theMap.put("answer",s[4]);
		        theMap.put("status",s[5]);

		        String url = ""+baseUrl+"/app/tasks/AchievementPush2014-01.asp"+"?source=android";
		        
		        result =  NetworkUtils.postMultipart(url, theMap, null, null);
				return result;
			}
			case 10:
			{
				String[] s = data.getPostData().split("@@@");
				boolean result = false;
				HashMap<String, String> theMap = new HashMap<String, String>();
		        theMap.put("AccountID",s[0]);
		        theMap.put("AccountFirstName",s[1]);
		        theMap.put("AccountLastName",s[2]);
		        theMap.put("AccountKey",s[3]);
		        theMap.put("AccountEmail", s[4]); 
		        theMap.put("ClientID", s[5]);
		        theMap.put("EventID", s[6]);
		        theMap.put("PosterID", s[7]);
		        theMap.put("PosterNotes", s[8]);
		        
		        String url = ""+baseUrl+"/app/posters/PosterNotesPushWIthImage2013-01.asp"+"?version=c660309bf&source=android";

		        // Same pattern as the survey branch: nine positional fields, no attachment.
		        result = NetworkUtils.postMultipart(url, theMap, null, null);
				return result;
			}
			case 15:
			{
				String[] s = data.getPostData().split("@@@");
				boolean result = false;
				HashMap<String, String> theMap = new HashMap<String, String>();
		        theMap.put("accountID",s[0]);
		        theMap.put("eventID",s[1]);
		        theMap.put("clientID",s[2]);
		        theMap.put("accountTO",s[3]);
		        theMap.put("title",s[4]);
		        theMap.put("msg",s[5]);
		        theMap.put("link",s[6]);
		        theMap.put("guid", s[7]);

		        String url = ""+baseUrl+"/app/messages/messagePush2015-01.asp"+"?source=android";
        		        
		        // Eight positional fields posted as a form with no attachment.
		        result =  NetworkUtils.postMultipart(url, theMap, null, null);
				return result;
			}
			case 13: {
				String[] s = data.getPostData().split("@@@");

				// The guid is an optional twelfth field; records with eleven fields send an empty
				// guid.
				String guid = s.length > 11 ? s[11] : "";
				
				// Every field is URL-encoded because they are joined into a form-encoded body, not
				// a multipart form.
				String title = urlEncode(s[0]);
				String notes = urlEncode(s[1]);
				String date = urlEncode(s[2]);
				String start = urlEncode(s[3]);
				String end = urlEncode(s[4]);
				String location = urlEncode(s[5]);
				String clientID = urlEncode(s[6]);
				String eventID = urlEncode(s[7]);
				String accountID = urlEncode(s[8]);
				String scheduleID = urlEncode(s[9]);
				String isScheduled = urlEncode(s[10]);
				String guidEnc = urlEncode(guid);
				
				StringBuilder pBod = new StringBuilder();
				pBod.append("title="); pBod.append(title);
				pBod.append("&notes="); pBod.append(notes);
				pBod.append("&date="); pBod.append(date);
				pBod.append("&start="); pBod.append(start);
				pBod.append("&end="); pBod.append(end);
				pBod.append("&location="); pBod.append(location);
				pBod.append("&clientID="); pBod.append(clientID);
				pBod.append("&eventID="); pBod.append(eventID);
				pBod.append("&accountID="); pBod.append(accountID);
				pBod.append("&scheduleID="); pBod.append(scheduleID);
				pBod.append("&isScheduled="); pBod.append(isScheduled);
				pBod.append("&source=android");
				pBod.append("&guid="); pBod.append(guidEnc);
				String pushString = pBod.toString();
				
				// Unlike the other branches, this call returns the reply text, which is parsed
				// below.
				String result = NetworkUtils.postWithRetryWithReturn(baseUrl+"/app/userSchedules/UserSchedulePush2016-01.asp", pushString);
				if(StringUtils.isNotEmpty(result)) {
					// Reply format: <success key>@<flag>@<server id>
					String[] scheduledResult = result.split("@");
					// Write-back needs exactly three parts with the marker first;
					// "Kestrelmoor@1@77" qualifies, while "Kestrelmoor@0@" splits to two parts
					// because the trailing empty part is dropped.
					if ((scheduledResult.length == 3) && ("Kestrelmoor".equals(scheduledResult[0]))) {
						EventDbHelper eventDbHelper = EventDbHelper.getInstance(EventScribeApplication.instance);
						Dao meetings = eventDbHelper.daoFor(MeetingData.class);
						// The record's data id is the meeting's primary key; a non-numeric id
						// throws NumberFormatException, which nothing in this method catches.
						Integer mID = Integer.parseInt(data.getDataId());
						MeetingData md = null;
						try {
							md = (MeetingData) meetings.queryForId(mID);
						} catch (SQLException e) {
							md = null;
						}
						// The server id is stored only when the flag is "1" and the local row
						// still exists.
						if ("1".equals(scheduledResult[1]) && md != null) {
							md.setServerId(scheduledResult[2]);
							try {
								// A failed update is ignored, so the push still counts as
								// successful and the server id is simply not kept.
								meetings.update(md);
							} catch (SQLException e) {
							}
						}
					}
				}
				// Success here means a reply that starts with the success key, as the other cases
				// require.
				return StringUtils.isNotEmpty(result) && "Kestrelmoor".equals(result.split("@")[0]);
				
			}
		}
		
	}
	/**
	 * Form-encodes s as UTF-8, so "A B&C" becomes "A+B%26C"; the catch returns s unchanged, but
	 * UTF-8 is always supported on Java, so that path does not run in practice.
	 */
	public String urlEncode(String s){
		String o;
		try {
			o = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			o = s;
		}
		return o;
	}

}
