/*
 * Applies paged partner results and status codes to the Partner screen on its looper. Codes 6 and
 * 7 take a List in msg.obj and append it to the screen's items. Code 7 is the first page and
 * installs the adapter, while code 6 refreshes the existing one. Both then show the total from the
 * static Partner.totalCount.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

final class PartnerHandler extends Handler
{
  final Partner partner;

  PartnerHandler(Partner partner)
  {
    this.partner = partner;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 3:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    // These codes, like unknown ones, return without hiding progress; code 2 is the only one that
    // reaches the hideProgress call after the switch.
    default:
      return;
    case 1:
      this.partner.showProgress();
      return;
    case 6:
      List nextPage = (List)msg.obj;
      // A page of ten or fewer rows sets the window's soft input mode to 3; larger pages leave the
      // mode unchanged.
      if (nextPage.size() <= 10)
        this.partner.getWindow().setSoftInputMode(3);
      this.partner.appendItems(nextPage);
      this.partner.adapter.notifyDataSetChanged();
      this.partner.hideProgress();
      this.partner.hintView.setText("共 " + String.valueOf(Partner.totalCount) + " 条");
      return;
    case 7:
      List firstPage = (List)msg.obj;
      if (firstPage.size() <= 10)
        this.partner.getWindow().setSoftInputMode(3);
      this.partner.appendItems(firstPage);
      // Unlike code 6, this calls setContactAdapter in place of notifyDataSetChanged and hideProgress.
      this.partner.setContactAdapter();
      this.partner.hintView.setText("共 " + String.valueOf(Partner.totalCount) + " 条");
      return;
    case 13:
      this.partner.hideProgress();
      Toast.makeText(this.partner, "没有更多数据.", Toast.LENGTH_LONG).show();
      return;
    case 5:
      this.partner.hideProgress();
      Toast.makeText(this.partner, "请求失败,或服务端没有相应地数据.", Toast.LENGTH_LONG).show();
      return;
    case 4:
      Toast.makeText(this.partner, R.string.net_not_available_tip, Toast.LENGTH_LONG).show();
      return;
    case 2:
    }
    this.partner.hideProgress();
  }
}
