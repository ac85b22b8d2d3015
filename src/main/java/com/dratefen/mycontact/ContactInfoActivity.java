/*
 * Screen for choosing phone contacts to save as business partners. onCreate wires up the views and
 * starts a background load that fills allContacts sorted by pinyin. The activity itself is the
 * sort comparator and the listener for both the alphabet bar and row taps. Ticking a row opens an
 * edit dialog for its organisation and type and adds it to checkedContacts. Saving posts message 1
 * to show progress, then runs the upload on a new thread, which posts message 2 to close the
 * screen.
 */
package com.dratefen.mycontact;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the raw Comparator, so compare casts both arguments to ContactItem.
 */
public class ContactInfoActivity extends Activity implements AdapterView.OnItemClickListener,LetterSelectListener,Comparator{
	ListView listView=null;
	private Button selectAllButton=null;
	private EditText searchEdit=null;
	private TextView hintView=null;
	/**
	 * Created by handler message 1 and dismissed by message 2, so message 2 must not arrive before
	 * message 1.
	 */
	ProgressDialog  progressDialog=null;
	AlphabetScrollBar alphabetBar=null;
	/**
	 * onCreate replaces this with the intent's PartnerType extra, which is null if the extra is
	 * absent; the value becomes every loaded contact's starting type.
	 */
	String partnerType = "C";
	
	M2Account account = null;
	ContactRepository repository = null;
	ContactListAdapter adapter  = null;
	/**
	 * Holds the adapter's own objects, which are search copies when a row is ticked while a filter
	 * is on.
	 */
	List<ContactItem> checkedContacts = new ArrayList<ContactItem>();	
	/**
	 * Replaced as a whole by the load task on its background thread.
	 */
	List<ContactItem> allContacts =new ArrayList<ContactItem>();
	/**
	 * Created during construction on the main thread, so messages posted from the save thread are
	 * handled on the UI thread.
	 */
	Handler handler = new Handler(new ActivityMessageCallback(this));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contact_info);
		
		// 获取当前登录用户信息
		new AccountUtils();
		// The account's merchant id and name are stamped on every saved partner.
		account = AccountUtils.loadSavedAccount(this);
		// init data
		repository =new ContactRepository(this);
		listView =(ListView)findViewById(R.id.contact_listView);
		selectAllButton=(Button)findViewById(R.id.btn_select);
		searchEdit = (EditText)findViewById(R.id.edit_search);
		hintView= (TextView)findViewById(R.id.text_dialog);
		alphabetBar= (AlphabetScrollBar)findViewById(R.id.alphabet_bar);
		alphabetBar.setHintView(hintView);
		listView.setOnItemClickListener(this);
		alphabetBar.setLetterListener(this);
		partnerType = this.getIntent().getStringExtra("PartnerType");
		
		// 模糊搜索通讯录
		searchEdit.addTextChangedListener(searchWatcher);
			
		// Loads off the main thread; the list has no adapter until the task finishes.
		new LoadContactsTask(this).execute();		
	}
    
	// 模糊搜索联系人
	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	// 全选
	private void setAllChecked(boolean isChecked)
	{
		// Cleared first, so after the loop the selection holds either every contact or none, with
		// no duplicates from an earlier select-all.
		checkedContacts.clear();
		
		for(ContactItem contactInfo : allContacts)
		{
			if(isChecked){
				contactInfo.setChecked(true);
				checkedContacts.add(contactInfo);
			}else{
				contactInfo.setChecked(false);
			}
		}
		
		// Also replaces any search results on screen with the full list.
		adapter.updateList(allContacts);
	}
	
	/*按钮点击处理*/
	public void ContactInfoClick(View view){
		switch (view.getId()) {
		case R.id.img_cancel_back:
			finish();
			break;
		case R.id.btn_select:{
			// The button's own label holds the toggle state, and each press flips both the label
			// and the ticks.
			if("全选".equals(selectAllButton.getText().toString()))
			{
				selectAllButton.setText("取消");
				setAllChecked(true);	
			}
			else
			{
				selectAllButton.setText("全选");
				setAllChecked(false);	
			}
			break;
		}
		case R.id.save_button:{
			if(checkedContacts==null || checkedContacts.size()<=0)
			{
				Toast.makeText(this, "请选择联系人!", Toast.LENGTH_LONG).show();;
			}
			else
			{
				// Message 1 shows the progress dialog before the thread starts. The thread posts
				// message 2 when it ends.
				handler.sendEmptyMessage(1);
				
				 //异步保存
				new Thread(new SavePartnersRunnable(this)).start();
			}
			break;
		}
		}
	}
	
	@Override
	public final void onLetterSelected(String letter) {
		// Letters touched before loading finishes are ignored.
		if (adapter == null) return;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			   // Scans in list order and jumps to the first item whose pinyin starts with the
			   // letter, ignoring case. A symbol row such as '#' matches only pinyin that starts
			   // with that symbol, and no match leaves the scroll position unchanged.
			   if(((ContactItem)adapter.getItem(i)).getPinyin().substring(0, 1).compareToIgnoreCase(letter)==0)			
			    {
				   listView.setSelection(i);
				   return;
			    }
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		ContactItem contact1=(ContactItem)lhs;
		ContactItem contact2=(ContactItem)rhs;
		// Case-insensitive pinyin order. The load task sorts with it so items that share a first
		// letter sit together, which the section headers and the alphabet jumps rely on.
		return contact1.getPinyin().compareToIgnoreCase(contact2.getPinyin());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ContactItem curContact =(ContactItem)adapter.getItem(position);
		
		// Toggling the tapped row's own checkbox shows the change at once; the item's flag is then
		// set to match it.
		ContactViewHolder viewHolder=(ContactViewHolder) view.getTag();
		viewHolder.checkBox.toggle();
	    
		// 添加业务伙伴类型
		final boolean[] types = new boolean[]{false, false};	
		if(viewHolder.checkBox.isChecked())
		{
			curContact.setChecked(true);
			// position indexes the shown list, which is a filtered copy while a search is on
			for (ContactItem contact : allContacts) {
				if (contact.getContactId().equals(curContact.getContactId())) {
					contact.setChecked(true);
				}
			}
			
			// 根据类型(客户 供应商 全部)显示对话框
			LayoutInflater inflater = getLayoutInflater();
			View dialogView = inflater.inflate(R.layout.dialog_addpartner, null);
			final CheckBox cbClient = (CheckBox) dialogView.findViewById(R.id.cb_add_type_client); 
			final CheckBox cbSupplier = (CheckBox) dialogView.findViewById(R.id.cb_add_type_supplier); 
			final EditText edName = (EditText) dialogView.findViewById(R.id.et_add_partner_name); 
			
			edName.setText(curContact.getOrgName());
			// Preselects from the current type code: 'A' ticks both boxes, 'S' ticks supplier
			// only, and any other value, including 'C' or null, ticks client.
			if ("A".equals(curContact.getType())) {
				types[0] = true;
				types[1] = true;
				cbClient.setChecked(true);
				cbSupplier.setChecked(true);
			} else if ("S".equals(curContact.getType())) {
				types[1] = true;
				cbSupplier.setChecked(true);
			}else {
				types[0] = true;
				cbClient.setChecked(true);
			}
			
			// Attached after the preselection, so the setChecked calls above do not fire them; the
			// flags array was already set to match.
			cbClient.setOnCheckedChangeListener(new ClientTypeCheckListener(this, types));
			cbSupplier.setOnCheckedChangeListener(new SupplierTypeCheckListener(this, types));
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("编辑");
			dialog.setView(dialogView);
			dialog.setPositiveButton("确定", new ConfirmDialogListener(this, edName, types, curContact));
			dialog.setNegativeButton("取消", new CancelDialogListener(this));
			// The dialog does not block, so the contact is added to the selection below before the
			// user confirms or cancels.
			dialog.create().show();
			
			checkedContacts.add(curContact);//添加到要选中的列表
		}
		else
		   {
			  curContact.setChecked(false);
			  for (ContactItem contact : allContacts) {
				  if (contact.getContactId().equals(curContact.getContactId())) {
					  contact.setChecked(false);
				  }
			  }
			  // Removes every unchecked entry, so the contact just unticked drops out, along with
			  // any other entry whose flag is already false.
			  for (Iterator<ContactItem> it=checkedContacts.iterator();it.hasNext();)
			  {
				  if(!it.next().isChecked()){
				       it.remove();	  
				  }
			  }  
		}
	}
}
