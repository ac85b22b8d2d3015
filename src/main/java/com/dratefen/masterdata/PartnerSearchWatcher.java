package com.dratefen.masterdata;

import android.text.Editable;
import android.text.TextWatcher;

final class PartnerSearchWatcher implements TextWatcher {
    final Partner partner;

    PartnerSearchWatcher(Partner partner) {
      this.partner = partner;
    }

    /**
     * Every edit restarts the search at the first page with the new keyword. PageIndex is copied
     * after pageIndex is reset, so the search starts at page 1.
     */
    public final void afterTextChanged(Editable editable) {
      partner.keyword = editable.toString();
      partner.pageIndex = 1;
      partner.searchParams.PageIndex = partner.pageIndex;
      partner.clearItems();
      partner.reload(Partner.partnerType, partner.keyword);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
