/*
 * Runs off the main thread. It queries the staff of the current account's merchant, fills the
 * screen's accounts and roleNames, and reports back through the screen's handler. A non-null
 * result sends code 6 so the handler rebuilds the adapter. A null result posts an error toast and
 * sends code 2 to drop the progress dialog. With no account, only a toast is shown and no handler
 * message is sent.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.database.UMStaffDB;
import com.dratefen.business.search.AccountSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the merchant's staff from UMStaffDB on a worker thread. It builds roleNames with one
 * role name per account at the same index.
 */
final class AuthEmployeeLoadTask
  implements Runnable
{

        AuthEmployeeLoadTask(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void run() {
                // prepare gives this worker thread a looper, which a Toast created on this thread
                // needs.
                Looper.prepare();
                // KeyWord, PageIndex and PageSize are set on the search, but only MerchantID is
                // passed to querystaffs.
                AccountSearch search = new AccountSearch();
                search.KeyWord = "";
                search.PageIndex = list.pageIndex;
                search.PageSize = list.pageSize;
                if (list.account != null) {
                        search.MerchantID = list.account.getMerchantID();
                        System.out.println((new StringBuilder("yyy---")).append(list.account.getMerchantID()).toString());
                        // The result replaces accounts outright, and the handler reads it again
                        // when message 6 arrives.
                        list.accounts =UMStaffDB.getInstance(list.context).querystaffs(search.MerchantID);
                        // An empty list still sends message 6 and shows no rows. In that case
                        // roleNames is left as it was.
                        if (list.accounts != null && list.accounts.size() > 0) {
                                list.roleNames = new ArrayList();
                                for (Iterator iterator = list.accounts.iterator(); iterator.hasNext();) {
                                        M2Account account = (M2Account)iterator.next();
                                        List umRoles =account.getUmRoles();
                                        // Only the first role of each account is shown. An account
                                        // with no roles gets an empty string, so roleNames keeps
                                        // one entry per account. For example, accounts whose role
                                        // lists are [A, B], [] and [C] give roleNames A, "", C.
                                        if(umRoles!=null&&umRoles.size()>0)
                                            list.roleNames.add(((UMRole)umRoles.get(0)).RoleName);
                                        else
                                            list.roleNames.add("");
                                }

                        }
                        System.out.println((new StringBuilder("222")).append(String.valueOf(list.accounts)).toString());
                        if (list.accounts != null) {
                                System.out.println((new StringBuilder("333--")).toString());
                                list.handler.sendEmptyMessage(6);
                        } else {
                                System.out.println((new StringBuilder("444--")).toString());
                                // The toast is posted to the handler, so it is shown on the
                                // handler's thread.
                                list.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                Toast.makeText(list.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
                                        }
                                });
                                list.handler.sendEmptyMessage(2);
                        }
                        // The looper is quit first, so loop() returns and the thread ends.
                        Looper.myLooper().quit();
                        Looper.loop();
                } else {
                        // With no account, the error toast is shown from this worker thread, and
                        // no handler message is sent.
                        Toast.makeText(list.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
                }
        }

    final authEmployeeList list;
}
