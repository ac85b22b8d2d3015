/*
 * Filters the role list as the user types: it keeps the roles from roleNames whose name contains
 * the typed text, stores them in roles and asks the handler to redraw with message 7; clearing the
 * text reruns the full search.
 */
package com.dratefen.setting;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.UMRole;

import java.util.ArrayList;
import java.util.Iterator;

final class RoleSearchTextWatcher implements TextWatcher
{
    RoleSearchTextWatcher(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String filterText = editable.toString();
        if(TextUtils.isEmpty(filterText))
        {
            list.search(list.keyword);
            return;
        }
        // Without loaded roleNames there is nothing to filter, so the text is ignored.
        if(list.roleNames == null || list.roleNames.size() <= 0)
            return;
        list.roles = new ArrayList();
        Iterator iterator = list.roleNames.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            UMRole umrole = (UMRole)iterator.next();
            // Matching is a case-sensitive substring test: typing "ash" keeps "Cashier" but drops
            // "Manager".
            if(umrole.getRoleName().contains(filterText))
                list.roles.add(umrole);
        } while(true);
        // With no match roles is left empty but no message is sent, so the list is not redrawn.
        if(list.roles.size() > 0)
        {
            Message message = new Message();
            message.what = 7;
            message.obj = list.roles;
            list.handler.sendMessage(message);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }

    final authRoleList list;
}
