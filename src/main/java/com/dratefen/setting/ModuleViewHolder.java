/*
 * Holds the CheckedTextView of one module row; ModuleAdapter caches it as the row's tag.
 */
package com.dratefen.setting;

import android.widget.CheckedTextView;

final class ModuleViewHolder {
   ModuleViewHolder( ModuleAdapter moduleAdapter) {
      this.adapter = moduleAdapter;
   }

   final ModuleAdapter adapter;
   CheckedTextView checkedText;
}
