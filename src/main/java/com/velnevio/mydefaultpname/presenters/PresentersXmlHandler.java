/*
 * Parses an XML feed into records of one kind, chosen by the mode given at construction, and saves
 * them to the local database when the enclosing list tag closes. SAX callbacks drive it:
 * startDocument resets the shared text buffer and result list, and startElement opens a new record
 * on a record tag. endElement copies each child element's text into the open record, adds the
 * finished record to the list, and on the list tag hands the list to a save step. Most save steps
 * also remove stored rows of the event whose ids are missing from the feed.
 */
package com.velnevio.mydefaultpname.presenters;

import achievements.AchievementBatch;
import achievements.AchievementSaver;
import app.database.EventDbHelper;
import app.dispatch.EntityDao;
import app.notes.ExhibitorNotesBatch;
import app.queries.AppInfoQuery;
import app.players.PlayerSaveTask;
import tasks.TaskBatch;
import who.WhoBatch;
import who.WhoSaver;
import parsing.BaseXmlHandler;

import android.content.Context;

import androidx.work.a0_2;

import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * State carried between callbacks (buffer, results, inRecord, currentRecord) is reset only by
 * startDocument, so that call must come before any element callback; otherwise results is null
 * when the first record closes.
 */
public final class PresentersXmlHandler extends BaseXmlHandler {

	/**
	 * Selects the branch taken in every callback; per the constructor doc and the record types
	 * built, 0 presenters, 1 tasks, 2 achievements, 3 players, 4 who's who, and anything else
	 * exhibitor notes.
	 */
	public final int mode;
	
	/**
	 * Finished records in document order, all of the single type the mode selects; the save steps
	 * read the whole list when the list tag closes.
	 */
	public ArrayList results;
	/**
	 * True from a record's start tag until its end tag; child elements are copied into
	 * currentRecord only while it is set.
	 */
	public boolean inRecord;
	/**
	 * The record now being filled; each branch casts it to the type its mode created in
	 * startElement, so mode and feed must match.
	 */
	public Serializable currentRecord;
	
	/**
	 * @param mode 0 for presenters, 1 for tasks, 2 for achievements, 3 for players, 4 for who's who, any other value for exhibitor notes
	 */
	public PresentersXmlHandler(Context ctx, Conference conf, int mode) {
		super(ctx, conf);
		this.mode = mode;
	}
	
	/**
	 * Every branch does the same three steps, so the mode makes no difference here; a new list per
	 * document keeps records from an earlier parse out of this one's save.
	 */
	@Override
	public void startDocument() {
		switch (mode) {
		case 0:
			super.startDocument();
			buffer = new StringBuffer();
			results = new ArrayList();		
			break;
		case 1:
			super.startDocument();
			buffer = new StringBuffer();
			results = new ArrayList();		
			break;
		case 2:
			super.startDocument();
			buffer = new StringBuffer();
			results = new ArrayList();		
			break;
		case 3:
			super.startDocument();
			buffer = new StringBuffer();
			results = new ArrayList();
			break;
		case 4:
			super.startDocument();
			buffer = new StringBuffer();
			results = new ArrayList();
			break;
		default:
			super.startDocument();
			buffer = new StringBuffer();
			results = new ArrayList();
			break;
		}
	}
	
	/**
	 * Only two tags per mode matter here: the list tag, which opens nothing, and the record tag,
	 * which starts a fresh record; any other tag is left for endElement to handle by name.
	 */
	@Override
	public void startElement (String uri, String name, String qName, Attributes atts) {
		
		switch (mode) {
		case 0:
			if (name.equals("presenterInformation")) {
				//Intentionally left blank.
			} else if (name.equals("presenterData")) {
				inRecord = true;
				currentRecord = new PresenterData();
			}
			break;
		case 1:
			if (name.equals("taskList")) {
		           //Intentionally left blank.
		    } else if (name.equals("task")) {
		        // Client and event ids are set when the record opens, so a child element with a
		        // matching name reaching applyField could still replace them before the record
		        // closes.
		        inRecord = true;
		        currentRecord = new TaskData();
		        ((TaskData) currentRecord).setAppEventID(conference.getEventId());
		        ((TaskData) currentRecord).setAppClientID(conference.getClientId());
		    }
			break;
		case 2:
			if (name.equals("aList")) {
		           //Intentionally left blank.
		    } else if (name.equals("a")) {
		        	inRecord = true;
		        	currentRecord = new AchievementData();
		        	((AchievementData) currentRecord).setAppClientID(conference.getClientId());
		        	((AchievementData) currentRecord).setAppEventID(conference.getEventId());
		    }
			break;
		case 3:
			if (name.equals("huntData")) {
	           //Intentionally left blank.
			} else if (name.equals("player")) {
	        	// Unlike tasks and achievements, player records get their client and event ids
	        	// only when the record closes, in handlePlayerElement.
	        	inRecord = true;
	        	currentRecord = new PlayerData();
	        }
			break;
		case 4:
			if (name.equals("whoData")) {
		           //Intentionally left blank.
		    } else if (name.equals("who")) {
		        	// The event id set here can be replaced by an appEventId child element, since
		        	// that element's setter runs later, when the child closes.
		        	inRecord = true;
		        	currentRecord = new WhoData();
		        	((WhoData)currentRecord).setAppEventId(conference.getEventId());
		    }
			break;
		default:
			if (name.equals("exNotes")) {
	           //Intentionally left blank.
			} else if (name.equals("exNote")) {
	        	inRecord = true;
	        	currentRecord = new ExhibitorNotesData();
	        	((ExhibitorNotesData)currentRecord).setAppEventID(conference.getEventId());
	        	((ExhibitorNotesData)currentRecord).setAppClientID(conference.getClientId());
	        }
			break;
		}
		
	}
	
	/**
	 * Every branch reads the text collected for the element and then empties the buffer, so the
	 * next element starts with no text left over from this one.
	 */
	@Override
	public void endElement (String namespaceURI, String localName, String qName)
	{
		
		switch (mode) {
		case 0:
			{
				String raw = buffer.toString();
				String clean;
				buffer.setLength(0);
				// The list tag closes after all presenter records, so results holds the full feed
				// when it is saved here.
				if (localName.equals("presenterInformation")) {
					PresenterDataPresenter pdp = new PresenterDataPresenter(context, conference);
					try {
						// Any exception from the batch save is caught here, so the stale-row
						// removal below still runs.
						pdp.dao.callBatchTasks(new PresenterBatch(pdp, results));
					} catch (Exception e) {
					}
					// Remove stored presenters of this event that are no longer in the feed
					ArrayList ids = new ArrayList();
					// Collects the ids of every parsed presenter for the notIn filter; for
					// example, a feed with ids 7 and 9 keeps only those two rows for this client
					// and event.
					for (PresenterData data : (ArrayList<PresenterData>) results) {
						ids.add(data.getId());
					}
					try {
						// The filter is scoped to both client and event, so presenters of other
						// events in the same table are not touched; here the delete runs after the
						// save, while the other modes delete first.
						QueryBuilder builder = pdp.dao.queryBuilder();
						builder.where().eq("appClientID", pdp.conference.getClientId()).and().eq("appEventID", pdp.conference.getEventId())
								.and().notIn("presenterID", ids);
						pdp.dao.delete(pdp.dao.query(builder.prepare()));
					} catch (SQLException e) {
					}
				} else if (localName.equals("presenterData")) {
					// The record is appended only at its end tag, so a presenterData that never
					// closes never reaches results.
					inRecord = false;
					results.add((PresenterData)currentRecord);
				} else if (inRecord) {
					// Known fields get the text after it passes through a0_2.w, while the
					// unknown-field fallback below receives the raw buffered text.
					clean = a0_2.w(raw);
					if (localName.equals("id")) {
						((PresenterData) currentRecord).setId(clean);
					} else if (localName.equals("changeToken")) {
						((PresenterData) currentRecord).setChangeToken(clean);
					} else if (localName.equals("pre")) {
						((PresenterData) currentRecord).setPre(clean);
					} else if (localName.equals("fn")) {
						((PresenterData) currentRecord).setFn(clean);
					} else if (localName.equals("mi")) {
						((PresenterData) currentRecord).setMi(clean);
					} else if (localName.equals("ln")) {
						((PresenterData) currentRecord).setLn(clean);
					} else if (localName.equals("suff")) {
						((PresenterData) currentRecord).setSuff(clean);
					} else if (localName.equals("cred")) {
						((PresenterData) currentRecord).setCred(clean);
					} else if (localName.equals("pos")) {
						((PresenterData) currentRecord).setPos(clean);
					} else if (localName.equals("org")) {
						((PresenterData) currentRecord).setOrg(clean);
					} else if (localName.equals("bio")) {
						((PresenterData) currentRecord).setBio(clean);
					} else if (localName.equals("fulln")) {
						((PresenterData) currentRecord).setFulln(clean);
					} else if (localName.equals("fulln2")) {
						((PresenterData) currentRecord).setFulln2(clean);
					} else if (localName.equals("photo")) {
						((PresenterData) currentRecord).setPhoto(clean);
					} else if (localName.equals("syncStamp")) {
						((PresenterData) currentRecord).setSyncStamp(clean);
					} else if (localName.equals("city")) {
						((PresenterData) currentRecord).setCity(clean);
					} else if (localName.equals("state")) {
						((PresenterData) currentRecord).setState(clean);
					} else if (localName.equals("country")) {
						((PresenterData) currentRecord).setCountry(clean);
					} else if (localName.equals("bookmarked")) {
						((PresenterData) currentRecord).setBookmarked(clean);
					} else if (localName.equals("email")) {
						((PresenterData) currentRecord).setEmail(clean);
					} else if (localName.equals("twitter")) {
				    	((PresenterData) currentRecord).setTwitter(clean);
				    } else if (localName.equals("twithand")) {
				    	((PresenterData) currentRecord).setTwithand(clean);
				    } else if (localName.equals("fb")) {
				    	((PresenterData) currentRecord).setFb(clean);
				    } else if (localName.equals("lin")) {
				    	((PresenterData) currentRecord).setLin(clean);
					} else if (localName.equals("inst")) {
						((PresenterData) currentRecord).setInst(clean);
					} else if (localName.equals("pint")) {
						((PresenterData) currentRecord).setPint(clean);
					} else if (localName.equals("youtube")) {
						((PresenterData) currentRecord).setYoutube(clean);
					} else if (localName.equals("gplus")) {
						((PresenterData) currentRecord).setGplus(clean);
				    } else if (localName.equals("web")) {
				    	((PresenterData) currentRecord).setWeb(clean);
				    } else if (localName.equals("web2")) {
				    	((PresenterData) currentRecord).setWeb2(clean);
				    } else if (localName.equals("blog")) {
				    	((PresenterData) currentRecord).setBlog(clean);
				    } else if (localName.equals("addedToContacts")) {
					    	((PresenterData) currentRecord).setAddedToContacts(clean);
				    } else if (localName.equals("hid")) {
					    	((PresenterData) currentRecord).setHid(clean);
				    } else if (localName.equals("cell")) {
			    			((PresenterData) currentRecord).setCellPhone(clean);
				    } else if (localName.equals("userName")) {
			    			((PresenterData) currentRecord).setUsername(clean);
				    } else if (localName.equals("cellShare")) {
			    			((PresenterData) currentRecord).setCellSharePhone(clean);
							
							//Notes
					} else if (localName.equals("notes")) {
						((PresenterData) currentRecord).setNotes(clean);
							//vip
					} else if (localName.equals("vip")) {
						((PresenterData) currentRecord).setVip(clean);
							//vipNotes
					} else if (localName.equals("vipNotes")) {
						((PresenterData) currentRecord).setVipNotes(clean);
						
					} else if (localName.equals("photoURL")) {
						// photoURL is not stored
					} else if (localName.equals("pronouns")) {
						((PresenterData) currentRecord).setPronouns(clean);
					} else {
						// Any element name not matched above goes to the base class with the raw
						// text.
						super.applyField((PresenterData) currentRecord, localName, raw);
					}
				}
			}
			
			break;
		case 1:
			try {
	        	String raw = buffer.toString();
	            String clean;
	            buffer.setLength(0);
	            // saveTasks can throw SQLException from its query or delete; the catch at the end
	            // of this case prints it and the parse carries on.
	            if (localName.equals("taskList")) {
	                saveTasks();
	            } else if (localName.equals("task")) {
	                inRecord = false;
	                results.add((TaskData) currentRecord);
	            } else if (inRecord) {
	            	
	            	// Returns before the text is used; the buffer has already been emptied above,
	            	// so an answers element stores nothing on the record.
	            	if ("answers".equals(localName)) {
	            		return;
	            	}
	            	
	                clean = a0_2.w(raw);
	                
	                if (localName.equals("id")) {
	                    ((TaskData) currentRecord).setId(clean);
	                } else if (localName.equals("exid")) {
	                    ((TaskData) currentRecord).setExid(clean);
	                } else if (localName.equals("level")) {
	                    ((TaskData) currentRecord).setLevel(clean);
	                } else if (localName.equals("group")) {
	                    ((TaskData) currentRecord).setGroup(clean);
	                } else if (localName.equals("order")) {
	                    ((TaskData) currentRecord).setOrder(clean);
	                } else if (localName.equals("tType")) {
	                    ((TaskData) currentRecord).setTType(clean);
	                } else if (localName.equals("logo")) {
	                    ((TaskData) currentRecord).setLogo(clean);
	                } else if (localName.equals("points")) {
	                    ((TaskData) currentRecord).setPoints(clean);
	                } else if (localName.equals("timer")) {
	                    ((TaskData) currentRecord).setTimer(clean);
	                } else if (localName.equals("title")) {
	                    ((TaskData) currentRecord).setTitle(clean);
	                } else if (localName.equals("QRScanMode")) {
	                    ((TaskData) currentRecord).setQRScanMode(clean);
	                } else if (localName.equals("isNewFlag")) {
	                    ((TaskData) currentRecord).setIsNewFlag(clean);
	                } else if (localName.equals("instructions")) {
	                    ((TaskData) currentRecord).setInstructions(clean);
	                } else if (localName.equals("question")) {
	                    ((TaskData) currentRecord).setQuestion(clean);
	                } else if (localName.equals("bgColorHex")) {
	                    ((TaskData) currentRecord).setBgColorHex(clean);
	                } else if (localName.equals("titleColorHex")) {
	                    ((TaskData) currentRecord).setTitleColorHex(clean);
	                } else if (localName.equals("questionColorHex")) {
	                    ((TaskData) currentRecord).setQuestionColorHex(clean);
	                } else if (localName.equals("waitResponse")) {
	                    ((TaskData) currentRecord).setWaitResponse(clean);
	                } else if (localName.equals("taskType")) {
	                    ((TaskData) currentRecord).setTaskType(clean);
	                }  else if (localName.equals("banner")) {
	                    ((TaskData) currentRecord).setBanner(clean);
	                } else if (localName.equals("answers")) {
	                    ((TaskData) currentRecord).setAnswers(clean);
	                } else if (localName.equals("correct")) {
	                    ((TaskData) currentRecord).setCorrect(clean);
	                } else if (localName.equals("scanned")) {
	                    ((TaskData) currentRecord).setScanned(clean);
	                } else if (localName.equals("failedTime")) {
	                    ((TaskData) currentRecord).setFailedTime(clean);
	                } else if (localName.equals("hideTitle")) {
	                	((TaskData) currentRecord).setHideTitle(clean);
	                } else if (localName.equals("ansOption")) {
	                	((TaskData) currentRecord).setAnsOption(clean);
	                } else {
	                	super.applyField((TaskData) currentRecord, localName, raw);
	                }
	            } else {
	                // Elements outside a task record and other than the two known tags are
	                // ignored, after their text has been discarded.
	                return;
	            }

	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
			break;
		case 2:
			try {
	        	String raw = buffer.toString();
	            String clean;
	            buffer.setLength(0);
	            // Records are saved only when the aList tag closes; achievements parsed without
	            // that closing tag stay in results unsaved.
	            if(localName.equals("aList")) {
	            	saveAchievements();
		        } else if (localName.equals("a")) {
		        	inRecord = false;
		        	results.add((AchievementData)currentRecord);
		        } else if (inRecord) {
		        	clean = a0_2.w(raw);
		        	if (localName.equals("id")) {
		        		((AchievementData) currentRecord).setId(clean);
		            } else if (localName.equals("tid")) {
		            	((AchievementData) currentRecord).setTid(clean);
		            } else if (localName.equals("status")) {
		            	((AchievementData) currentRecord).setStatus(clean);
		            } else if (localName.equals("atmpts")) {
		            	((AchievementData) currentRecord).setAtmpts(clean);
		            } else {
		           	// Unrecognized achievement fields fall through to the base class with the raw,
		           	// unprocessed text.
		           	super.applyField((AchievementData) currentRecord, localName, raw);
		            }	
		        } else {
		        	return;
		        }
			} catch (Exception e) {
	        	e.printStackTrace();
			}
			break;
		case 3:
			// Players and who's who are handled in separate methods, which follow the same
			// clear-buffer, close-record and save pattern as the other cases.
			handlePlayerElement(namespaceURI, localName, qName);
			break;
		case 4:
			handleWhoElement(namespaceURI, localName, qName);
			break;
		default:
			try {
	        	String raw = buffer.toString();
	            String clean;
	            buffer.setLength(0);
	            // The exNotes list tag triggers saveExhibitorNotes, which replaces already synced
	            // notes rather than removing notes missing from the feed.
	            if (localName.equals("exNotes")) {
	            	saveExhibitorNotes();
		        } else if (localName.equals("exNote")) {
		        	inRecord = false;
		        	results.add((ExhibitorNotesData)currentRecord);
		        } else if (inRecord) {
		        	// Only the fields named below are set from the processed text; anything else
		        	// goes to applyField with the raw text.
		        	clean = a0_2.w(raw);
		        	if (localName.equals("notesID")) {
		        		((ExhibitorNotesData)currentRecord).setNotesID(clean);
		        	} else if (localName.equals("notesUNIXstamp")) {
		        		((ExhibitorNotesData)currentRecord).setNotesUNIXstamp(clean);
		        	} else if (localName.equals("notesEventID")) {
		        		((ExhibitorNotesData)currentRecord).setNotesEventID(clean);
		        	} else if (localName.equals("notesClientID")) {
		        		((ExhibitorNotesData)currentRecord).setNotesClientID(clean);
		        	} else if (localName.equals("notesAccountID")) {
		        		((ExhibitorNotesData)currentRecord).setNotesAccountID(clean);
		        	} else if (localName.equals("notesBoothID")) {
		        		((ExhibitorNotesData)currentRecord).setNotesBoothID(clean);
		        	} else if (localName.equals("notesCompanyID")) {
		        		((ExhibitorNotesData)currentRecord).setNotesCompanyID(clean);
		        	} else if (localName.equals("notesText")) {
		        		((ExhibitorNotesData)currentRecord).setNotesText(clean);
		        	} else if (localName.equals("notesAudioFileName")) {
		        		((ExhibitorNotesData)currentRecord).setNotesAudioFileName(clean);
		        	} else if (localName.equals("notesAudioSize")) {
		        		((ExhibitorNotesData)currentRecord).setNotesAudioSize(clean);
		        	} else if (localName.equals("notesAudioLocation")) {
		        		((ExhibitorNotesData)currentRecord).setNotesAudioLocation(clean);
		        	} else {
		        		super.applyField((ExhibitorNotesData)currentRecord, localName, raw);
		        	}
		        } else {
		        	return;
		        }

	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
			break;
		}
		
		
	}
	
	
	/**
	 * Unlike the other modes, who's who data is only saved in a batch; no stored rows are deleted,
	 * and no try block wraps this method, so a runtime exception reaches the SAX caller.
	 */
	private void handleWhoElement(String namespaceURI, String localName,
			String qName) {
		String raw = buffer.toString();
        String clean;
        buffer.setLength(0);
        // The list tag closing saves every parsed who's who record through the WhoBatch task;
        // exceptions from the batch are caught and dropped.
        if (localName.equals("whoData")) {
        	WhoSaver pdp = new WhoSaver(context, conference);
        	try {
        		pdp.dao.callBatchTasks(new WhoBatch(pdp, results));
        	} catch (Exception e) {
        	}
        } else if (localName.equals("who")) {
        	// The record is added only on its closing tag, after all its children have been
        	// applied.
        	inRecord = false;
        	results.add((WhoData)currentRecord);
        } else if (inRecord) {
        	// As in the other modes, only the recognized fields below get the processed text.
        	clean = a0_2.w(raw);
	        if (localName.equals("whoID")) {
		   	((WhoData)currentRecord).setWhoID(clean);
		    } else if (localName.equals("appEventId")) {
		   	((WhoData)currentRecord).setAppEventId(clean);
		    } else if (localName.equals("whoFN")) {
		   	((WhoData)currentRecord).setWhoFN(clean);
		    } else if (localName.equals("whoMI")) {
		   	((WhoData)currentRecord).setWhoMI(clean);
		    } else if (localName.equals("whoLN")) {
		   	((WhoData)currentRecord).setWhoLN(clean);
		    } else if (localName.equals("whoSU")) {
		   	((WhoData)currentRecord).setWhoSU(clean);
		    } else if (localName.equals("whoCR")) {
		   	((WhoData)currentRecord).setWhoCR(clean);
		    } else if (localName.equals("whoPO")) {
		   	((WhoData)currentRecord).setWhoPO(clean);
		    } else if (localName.equals("whoORG")) {
		   	((WhoData)currentRecord).setWhoORG(clean);
		    } else if (localName.equals("whoEmail")) {
		   	((WhoData)currentRecord).setWhoEmail(clean);
		    } else if (localName.equals("whoSpecialty")) {
		   	((WhoData)currentRecord).setWhoSpecialty(clean);
		    } else if (localName.equals("whoPhoto")) {
		   	((WhoData)currentRecord).setWhoPhoto(clean);
		    } else if (localName.equals("whoC1")) {
		   	((WhoData)currentRecord).setWhoC1(clean);
		    } else if (localName.equals("whoC2")) {
		   	((WhoData)currentRecord).setWhoC2(clean);
		    } else if (localName.equals("whoC3")) {
		   	((WhoData)currentRecord).setWhoC3(clean);
		    } else if (localName.equals("whoC4")) {
		   	((WhoData)currentRecord).setWhoC4(clean);
		    } else if (localName.equals("whoC5")) {
		   	((WhoData)currentRecord).setWhoC5(clean);
	        } else if (localName.equals("whoC6")) {
		    		((WhoData)currentRecord).setWhoC6(clean);
		    } else if (localName.equals("whoC7")) {
		   	((WhoData)currentRecord).setWhoC7(clean);
		    } else if (localName.equals("whoC8")) {
		   	((WhoData)currentRecord).setWhoC8(clean);
		    } else if (localName.equals("whoC9")) {
		   	((WhoData)currentRecord).setWhoC9(clean);
		    } else if (localName.equals("whoC10")) {
		   	((WhoData)currentRecord).setWhoC10(clean);
		    } else if (localName.equals("whoAdd1")) {
		   	((WhoData)currentRecord).setWhoAdd1(clean);
		    } else if (localName.equals("whoAdd2")) {
		   	((WhoData)currentRecord).setWhoAdd2(clean);
		    } else if (localName.equals("whoAdd3")) {
		   	((WhoData)currentRecord).setWhoAdd3(clean);
		    } else if (localName.equals("whoCity")) {
		   	((WhoData)currentRecord).setWhoCity(clean);
		    } else if (localName.equals("whoST")) {
		   	((WhoData)currentRecord).setWhoST(clean);
		    } else if (localName.equals("whoZip")) {
		   	((WhoData)currentRecord).setWhoZip(clean);
		    } else if (localName.equals("whoCountry")) {
		   	((WhoData)currentRecord).setWhoCountry(clean);
		    } else if (localName.equals("whoBio")) {
		   	((WhoData)currentRecord).setWhoBio(clean);
		    } else if (localName.equals("whoTel")) {
		   	((WhoData)currentRecord).setWhoTel(clean);
		    } else if (localName.equals("whoCell")) {
		   	((WhoData)currentRecord).setWhoCell(clean);
		    } else if (localName.equals("whoLI")) {
		   	((WhoData)currentRecord).setWhoLI(clean);
		    } else if (localName.equals("whoFB")) {
		   	((WhoData)currentRecord).setWhoFB(clean);
		    } else if (localName.equals("whoTW")) {
		   	((WhoData)currentRecord).setWhoTW(clean);
			} else if (localName.equals("bookmarked")) {
				((WhoData) currentRecord).setBookmarked(clean);
			} else if (localName.equals("validationToken")) {
				// validationToken is not stored
			} else {
		   	// The base class receives the raw text for any element name not matched above.
		   	super.applyField((WhoData) currentRecord, localName, raw);
		    }
        }
	}

	/**
	 * Wraps all player handling in one try block, so an SQLException from savePlayers or a bad
	 * cast is printed and parsing goes on.
	 */
	private void handlePlayerElement(String namespaceURI, String localName,
			String qName) {
		try {
			String raw = buffer.toString();
	        String clean;
	        buffer.setLength(0);
	        if (localName.equals("huntData")) {
	            savePlayers();
	        } else if (localName.equals("player")) {
	            // Client and event ids are set after all child elements, so any value a child
	            // wrote to them is replaced with the conference's values before the record is
	            // stored.
	            inRecord = false;
	            ((PlayerData) currentRecord).setAppClientID(conference.getClientId());
	            ((PlayerData) currentRecord).setAppEventID(conference.getEventId());
	            results.add((PlayerData) currentRecord);
	        } else if (inRecord) {
	            clean = a0_2.w(raw);
	            if (localName.equals("id")) {
	                ((PlayerData) currentRecord).setId(clean);
	            } else if (localName.equals("points")) {
	                ((PlayerData) currentRecord).setPoints(clean);
	            } else if (localName.equals("achievements")) {
	                ((PlayerData) currentRecord).setAchievements(clean);
	            } else if (localName.equals("photo")) {
	                ((PlayerData) currentRecord).setPhoto(clean);
	            } else if (localName.equals("uts")) {
	                ((PlayerData) currentRecord).setUts(clean);
	            } else if (localName.equalsIgnoreCase("fn")) {
	                ((PlayerData) currentRecord).setFn(clean);
	            } else if (localName.equalsIgnoreCase("ln")) {
	                ((PlayerData) currentRecord).setLn(clean);
	            } else if (localName.equalsIgnoreCase("pronouns")) {
	                ((PlayerData) currentRecord).setPronouns(clean);
	            } else {
	                super.applyField((PlayerData) currentRecord, localName, raw);
	            }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Deletes stored players of the event that are not in the parsed list, then stores the parsed players.
	 */
	public void savePlayers() throws SQLException {
		// The delete below runs outside the try, so its SQLException leaves this method before the
		// batch save is attempted.
		EntityDao pdp = new EntityDao(context, 23);
		String eventId = conference.getEventId();
		Dao dao = pdp.dao;
		ArrayList ids = new ArrayList();
		// Builds the keep-list from parsed player ids; stored players of this event with any other
		// id are deleted before the new list is written.
		for (PlayerData data : (ArrayList<PlayerData>) results) {
			ids.add(data.getId());
		}
		QueryBuilder builder = dao.queryBuilder();
		// Only the event id scopes this delete, not the client id, so players of the same event
		// are pruned whatever their client.
		builder.where().eq("appEventID", eventId).and().notIn("id", ids);
		dao.delete(dao.query(builder.prepare()));
		try {
			// Exceptions from the batch store are caught here, so a failed save does not stop the
			// parse.
			pdp.dao.callBatchTasks(new PlayerSaveTask(pdp, results));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes stored achievements of the event that are not in the parsed list, then stores the parsed achievements.
	 */
	public void saveAchievements() throws SQLException {
		// Same delete-then-store order as savePlayers; an SQLException from the query or delete
		// leaves before any achievement is stored.
		AchievementSaver pdp = new AchievementSaver(context);
		String eventId = conference.getEventId();
		ArrayList ids = new ArrayList();
		for (AchievementData data : (ArrayList<AchievementData>) results) {
			ids.add(data.getId());
		}
		Dao dao = pdp.dao;
		QueryBuilder builder = dao.queryBuilder();
		// Stored achievements of this event whose id is not among the parsed ones are removed; for
		// example, stored ids 1, 2, 3 with a feed of 1 and 3 remove only 2.
		builder.where().eq("appEventID", eventId).and().notIn("id", ids);
		dao.delete(dao.query(builder.prepare()));
		try {
			pdp.dao.callBatchTasks(new AchievementBatch(pdp, results));
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes stored tasks of the event that are not in the parsed list, then stores the parsed tasks.
	 */
	public void saveTasks() throws SQLException {
		// Task rows are handled through EntityDao with its own numeric argument, distinct from the
		// one savePlayers uses.
		EntityDao pdp = new EntityDao(context, 22);
		String eventId = conference.getEventId();
		Dao dao = pdp.dao;
		ArrayList ids = new ArrayList();
		for (TaskData data : (ArrayList<TaskData>) results) {
			ids.add(data.getId());
		}
		QueryBuilder builder = dao.queryBuilder();
		// Scoped by event id alone; rows of this event not in the parsed list are deleted before
		// the batch store.
		builder.where().eq("appEventID", eventId).and().notIn("id", ids);
		dao.delete(dao.query(builder.prepare()));
		try {
			// Exceptions from the batch store are caught, so the remaining elements of the
			// document are still parsed.
			pdp.dao.callBatchTasks(new TaskBatch(pdp, results));
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes the locally stored notes that are already synced, then stores the parsed notes.
	 */
	public void saveExhibitorNotes() throws SQLException {
		// Notes are deleted and stored through this query object's dao, while the sync-status rows
		// are read from a separate SyncData dao.
		AppInfoQuery query = new AppInfoQuery(context, 8);
		Dao syncDao = EventDbHelper.getInstance(context).getDao(SyncData.class);
		QueryBuilder builder = syncDao.queryBuilder();
		// Selects sync rows for this event and client of type ExhibitorNotesData marked synced;
		// notes not yet marked synced keep their local copy.
		Where where = builder.where();
		where.eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId()).and()
				.eq("dataType", "ExhibitorNotesData").and().eq("synced", "1");
		List synced = syncDao.query(builder.prepare());
		ArrayList ids = new ArrayList();
		for (SyncData data : (List<SyncData>) synced) {
			// For example, sync rows for notes 4 and 6 marked synced and note 5 not synced give
			// the list 4, 6, so note 5 survives the delete.
			ids.add(data.getDataId());
		}
		try {
			// A failed delete is caught, so the parsed notes are still stored below.
			query.dao.deleteIds(ids);
		} catch (SQLException e) {
		}
		try {
			// Stores every parsed note after the delete, so synced notes come back from the feed
			// as they now stand on the server.
			query.dao.callBatchTasks(new ExhibitorNotesBatch(query, results));
		} catch (Exception e) {
		}
	}
}
