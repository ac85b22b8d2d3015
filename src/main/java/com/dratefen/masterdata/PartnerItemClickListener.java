/*
 * Handles a tap on the Partner list: when the screen was opened with isPay true it returns the
 * tapped partner to its caller, otherwise it opens that partner in PartnerDetail for editing.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.M2BPartner;

import java.io.Serializable;

final class PartnerItemClickListener implements AdapterView.OnItemClickListener {
	final Partner partner;

    PartnerItemClickListener(Partner partner1) {
      partner = partner1;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    	boolean isPay =partner.getIntent().getBooleanExtra("isPay", false);
    	// Picker mode: the caller gets result code 1 with the partner's BPartnerID as an Integer,
    	// its name and the whole M2BPartner object, and this screen closes.
    	if(isPay==true){
    		M2BPartner obj=(M2BPartner) partner.adapter.getPartners().get(i);
    		
    		Intent intent =new Intent();
    		
    		intent.putExtra("unitId", Integer.valueOf(((M2BPartner)partner.adapter.getPartners().get(i)).getBPartnerID()));
    		intent.putExtra("unitName", (Serializable)((M2BPartner)partner.adapter.getPartners().get(i)).getName());
    		intent.putExtra("partnerType", obj);
			partner.setResult(1,intent);
			partner.finish();
    		return;
    	}
        Intent intent = new Intent(partner, PartnerDetail.class);
        intent.putExtra("bunit", (Serializable)partner.adapter.getPartners().get(i));
        intent.putExtra("oper_type", "edit");
        partner.startActivityForResult(intent, 1);
    }
}
