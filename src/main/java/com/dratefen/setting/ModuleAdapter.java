/*
 * Binds ManageAuth's module list to CheckedTextView rows, one row per entry in auth.modules. Each
 * row shows the module name and is ticked when auth.checkedStates holds true at the same position.
 * Rows are recycled through a ModuleViewHolder kept as the view tag, so each row view is looked up
 * only once.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.dratefen.business.data.UModule;

final class ModuleAdapter extends BaseAdapter {
   final ManageAuth auth;
   private LayoutInflater inflater;

   public ModuleAdapter(ManageAuth manageAuth,  Context context) {
      this.auth = manageAuth;
      this.inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      return this.auth.modules.size();
   }

   /**
    * Returns null here, and getItemId returns 0 for every position; getView reads rows from
    * auth.modules by position instead.
    */
   public final Object getItem(int position) {
      return null;
   }

   public final long getItemId(int position) {
      return 0L;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A freshly inflated row stores its holder as the tag, so a recycled row can skip
      // findViewById.
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.auth_module_item, null);
         ModuleViewHolder newHolder = new ModuleViewHolder(this);
         newHolder.checkedText = (CheckedTextView)convertView.findViewById(R.id.auth_module_name);
         convertView.setTag(newHolder);
      }

      ModuleViewHolder holder = (ModuleViewHolder)convertView.getTag();
      UModule module = this.auth.modules.get(position);
      holder.checkedText.setText(module.Name.toString());
      // A missing checkedStates entry counts as unchecked. The explicit else also clears a tick
      // left over from the row's previous use.
      if (this.auth.checkedStates.get(position) != null && this.auth.checkedStates.get(position).booleanValue()) {
         holder.checkedText.setChecked(true);
      } else {
         holder.checkedText.setChecked(false);
      }

      return convertView;
   }
}
