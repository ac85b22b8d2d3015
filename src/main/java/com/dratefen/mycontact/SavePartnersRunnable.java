/*
 * Background job that turns each selected contact into a partner record and stores it. For each
 * record that passes the database check, it calls the server if the network is up and writes the
 * record locally together with the server's result. It queues a pending insert operation whenever
 * that call was not made or did not return a true Result. When the loop ends it posts message 2 so
 * the activity closes.
 */
package com.dratefen.mycontact;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.bussiness.api.PartnerApi;
import com.dratefen.myutil.CalendarUtil;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SavePartnersRunnable implements Runnable {
	final ContactInfoActivity activity;

	SavePartnersRunnable(ContactInfoActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		// Reads the activity's selection list directly, while the activity shows a progress dialog
		// that cannot be cancelled.
		List<ContactItem> selContact = activity.checkedContacts;
		List<M2BPartner> partners = new ArrayList<M2BPartner>();

		for (int i = 0; i < selContact.size(); i++) {
			M2BPartner m2BPartner = new M2BPartner();
			// Merchant id and creator come from the logged-in account loaded in onCreate.
			m2BPartner.setMerchantID(activity.account.getMerchantID());
			m2BPartner.setCreatedBy(activity.account.getAccount());
			m2BPartner.setContact(selContact.get(i).getDisplayName());
			m2BPartner.setMobile(selContact.get(i).getPhone());
			m2BPartner.setName(selContact.get(i).getOrgName());
			m2BPartner.setCreatedOn(CommonUtils.getCurrentDateTime());
			m2BPartner.setUType(selContact.get(i).getType());
			m2BPartner.setIsValid("Y");
			m2BPartner.setStatus("Y");

			partners.add(m2BPartner);
		}

		for (M2BPartner partner : partners) {
			// Records that fail isOKData are skipped: no server call, no local write and no queued
			// operation.
			if (M2BPartnerDB.getInstance(activity).isOKData(partner)) {
				HttpResultObject DataObject = null;
				if (NetworkUtils.isNetworkAvailable(activity)) {
					// DataObject stays null when offline, and that null is what the local write
					// receives.
					DataObject = PartnerApi.Api(activity).addPartner(partner);
				}

				M2BPartnerDB
						.getInstance(activity)
						.insertAndUpdateForMasdata(partner,
								"create_product", DataObject);
				if (NetworkUtils.isNetworkAvailable(activity)) {
					// Network is up: the insert is queued when the call returned nothing or a
					// false Result.
					if (DataObject != null && DataObject.Result) {

					} else {
						try {
							JSONObject jsonObject = new JSONObject();
							M2BPartnerDB.getInstance(activity).doOperate(
									CommonUtils.getCurrentDateTime(),
									"Insert",
									"M2BPartner", jsonObject,
									partner.LBPartnerID, partner, "true");
						} catch (Exception e) {

						}
					}
				} else {
					// Offline: the insert is queued for every record that passed the check.
					try {
						JSONObject jsonObject = new JSONObject();
						M2BPartnerDB.getInstance(activity).doOperate(
								CommonUtils.getCurrentDateTime(),
								"Insert", "M2BPartner",
								jsonObject, partner.LBPartnerID, partner,
								"true");
					} catch (Exception e) {

					}
				}
			}
		}

		// Posted once the loop ends, whatever each record's outcome, so the activity dismisses its
		// progress dialog and finishes.
		activity.handler.sendEmptyMessage(2);
	}
}
