/*
 * Lets the user write an NDEF message to an NFC tag and load text from NDEF tags into an edit box.
 * The tagMode flag decides which NFC events onNewIntent handles, and four places set it: the text
 * watcher, the write button, the write dialog's cancel, and the enable/disable write-mode helpers.
 * While tagMode is off, a text/plain NDEF intent offers to replace the text. While it is on, a
 * discovered tag is written with buildMessage. Foreground dispatch routes every NFC intent back to
 * this running instance through pendingIntent. Each exit path goes through returnResult so the
 * caller always gets the same result code.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.Charset;

import com.dratefen.R;

public class NfcActivity extends Activity implements OnClickListener{
	private Button hiddenButton,backButton;
	boolean resumed = false;
	/**
	 * Set both by the text watcher and by enableTagWriteMode; when true, onNewIntent ignores NDEF
	 * intents and writes to any tag it receives.
	 */
	boolean tagMode = false;
	
    NfcAdapter nfcAdapter;
    EditText textInput;
    PendingIntent pendingIntent;
    IntentFilter ndefFilters[], tagFilters[];
    AlertDialog writeDialog;
    private Context context;
    /**
     * Only the empty/non-empty boundary matters: the first non-empty text turns on foreground push
     * and NDEF dispatch, and clearing the text turns both off again, with tagMode keeping the
     * calls from repeating on every keystroke.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("")) {
                if (!tagMode) {
                    enableForegroundPush();
                    tagMode = true;
                }
            } else {
                if (tagMode) {
                    nfcAdapter.disableForegroundNdefPush(NfcActivity.this);
                    nfcAdapter.disableForegroundDispatch(NfcActivity.this);
                    tagMode = false;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
    };

    private OnClickListener writeClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Stop pushing and wait for a tag to write the message to
            disableForegroundPush();
            enableTagWriteMode();
            // Tag write mode stays on until a tag is written (onNewIntent dismisses this dialog)
            // or the dialog is cancelled.
            writeDialog = new AlertDialog.Builder(NfcActivity.this).setTitle("Touch tag to write")
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling undoes the click in reverse order, so NDEF push and dispatch
                        // resume where they stopped.
                        public void onCancel(DialogInterface dialog) {
                            disableTagWriteMode();
                            enableForegroundPush();
                        }
                    }).create();
            writeDialog.show();
        }
    };
    

    /**
     * Builds the UI and the NFC intent filters first, then checks the adapter; a missing or
     * disabled adapter shows a toast and finishes the activity.
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.nfc_activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		context = this;

		TextView titleTextview = (TextView)findViewById(R.id.headText);
		titleTextview.setText("NFC");
		
		hiddenButton = (Button)findViewById(R.id.headRight);
		backButton = (Button)findViewById(R.id.headLeft);
		
		hiddenButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		findViewById(R.id.button_write).setOnClickListener(
                writeClickListener);
        textInput = (EditText)findViewById(R.id.text);
        
        textInput.addTextChangedListener(textWatcher);
        // If the app is running and an NFC tag is tapped, the intent is
        // delivered to the running instance at the top of the stack
        // (FLAG_ACTIVITY_SINGLE_TOP) instead of starting a new one.
        Intent intent = new Intent(this, getClass()).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // This pending intent will be invoked anytime an NFC event is sent
        // while the activity is in the foreground.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // Filter for NDEF messages of type text/plain.
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

        try {
            // With this data type, ndefFilters lets only text/plain NDEF messages reach
            // onNewIntent during foreground push.
            ndef.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Log.i("MalformedMimeTypeException >>>>", e.toString());
        }

        ndefFilters = new IntentFilter[] { ndef };

        // Filter used while waiting for a tag to write to.
        tagFilters = new IntentFilter[] { new IntentFilter(
                NfcAdapter.ACTION_TAG_DISCOVERED) };
        // The adapter is null on hardware without NFC; returning here skips the enabled check,
        // which would otherwise dereference null.
        if (nfcAdapter == null) {
            Toast.makeText(this, "设备不支持NFC", Toast.LENGTH_SHORT).show();
            finish();

            return;
        } else if (nfcAdapter != null) {
            // The first toast reads that NFC is off and must be enabled; the else toast reports
            // successful NFC registration.
            if (!nfcAdapter.isEnabled()) {
                Toast.makeText(this, "NFC未开启,请先开启您手机上的NFC功能",
                        Toast.LENGTH_SHORT).show();
                finish();

            } else {
                Toast.makeText(this, "启动NFC注册成功...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The back key ends the activity through returnResult; returning false leaves the key event
     * unconsumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			returnResult();
		} 
		return false;
	}

    /**
     * Two independent checks run: an NDEF intent when tagMode is off asks the user to replace the
     * text, and a tag intent when tagMode is on writes buildMessage to that tag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // If we are not in tag mode,
        if (tagMode == false
                && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            // Only the first message and, below, its first record are used; any others are
            // ignored.
            NdefMessage[] messages = extractMessages(intent);
            // We got an NDEF message when we weren't in tag scanning mode, we
            // display
            // the new message and ask the user if they'd like to replace.
            final NdefMessage message = messages[0];
            new AlertDialog.Builder(this).setTitle("Replace current content?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The raw payload bytes are decoded with the platform default charset,
                            // with no header stripped.
                            replaceText(new String(message.getRecords()[0]
                                    .getPayload()));
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	returnResult();
                        }
                    }).show();
        }
        if (tagMode
                && NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Tag tag = (Tag)intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The dialog is dismissed and the activity finished only on a successful write; on
            // failure writeTag has already shown a toast and the dialog stays up for another tag.
            if(writeTag(buildMessage(), tag)){
            	if (writeDialog != null) {
            		writeDialog.dismiss();
            	}
            	returnResult();
            }
        }
    }

    /**
     * Returns a message holding one MIME record of type application/vnd.com.mcs whose payload is a
     * fixed UTF-8 string.
     */
    final NdefMessage buildMessage() {
    	
    	
        byte[] mimeBytes = textInput.getText().toString().getBytes();
        NdefRecord mimeRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
                "text/plain".getBytes(), new byte[0], mimeBytes);
        NdefRecord pkgRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
                "application/vnd.com.mcs"
                        .getBytes(Charset.forName("UTF-8")), new byte[0],
                "示例应用, Hello!".getBytes(Charset.forName("UTF-8")));
        return new NdefMessage(new NdefRecord[] { pkgRecord });
    }

    /**
     * Called from onResume, the text watcher and the dialog cancel; it needs a non-null
     * nfcAdapter.
     */
    void enableForegroundPush() {
        nfcAdapter.enableForegroundNdefPush(this, buildMessage());
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, ndefFilters,
                null);
    }

    void disableForegroundPush() {
        nfcAdapter.disableForegroundNdefPush(this);
        nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Replaces the dispatch filters with a single TAG_DISCOVERED filter, so any tag, NDEF or not,
     * is delivered while waiting to write.
     */
    void enableTagWriteMode() {
        tagMode = true;
        tagFilters = new IntentFilter[] { new IntentFilter(
                NfcAdapter.ACTION_TAG_DISCOVERED) };
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, tagFilters,
                null);
    }

    void disableTagWriteMode() {
        tagMode = false;
        nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Only NDEF push is disabled here; resumed is cleared to mirror onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        nfcAdapter.disableForegroundNdefPush(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Handles an activity launched by a text/plain NDEF tag: the first record's payload
        // becomes the text.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
            NdefMessage[] messages = extractMessages(getIntent());
            NdefRecord record = messages[0].getRecords()[0];
            byte[] payload = record.getPayload();
            replaceText(new String(payload));

            // Now that we have the data, clear the intent so that we don't
            // process it again
            // if the activity is resumed at a later time.
            setIntent(new Intent());
        }
        // Push and dispatch are re-enabled on every resume, which pairs with onPause disabling
        // push.
        enableForegroundPush();
    }

    /**
     * The clear and the append both pass through textWatcher, so tagMode and foreground push
     * follow the new text.
     */
    void replaceText(String text) {
        Editable editableText = textInput.getText();
        editableText.clear();
        editableText.append(text);
    }

    /**
     * Unwraps the NDEF messages carried by a tag or NDEF intent; for any other action it logs and
     * finishes, returning null.
     */
    private NdefMessage[] extractMessages(Intent intent) {
        NdefMessage[] msgs = null;
        String action = intent.getAction();

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent
                    .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            } else {
                // Unknown tag type
                byte[] empty = new byte[] {};
                // A tag with no NDEF extra yields a single message with one TNF_UNKNOWN record
                // with empty type, id and payload, so callers still get messages[0].
                NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN,
                        empty, empty, empty);
                NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
                msgs = new NdefMessage[] { msg };
            }
        } else {
            Log.d("stickynotes", "Unknown intent.");
            finish();
        }

        return msgs;
    }

    /**
     * Writes an NdefMessage to a NFC tag
     */
    private boolean writeTag(NdefMessage message, Tag tag) {
    	// Returns true only after the message is written or the tag is formatted with it, and
    	// shows a toast for every outcome.
    	boolean bResult = false;
        // The size of the serialized message is what must fit into the tag's capacity.
        int size = message.toByteArray().length;

        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                try {
                // The finally below closes the connection on every path, including the early
                // returns for read-only or too-small tags.
                ndef.connect();

                if (!ndef.isWritable()) {
                    showToast("Tag is read-only.");
                    return bResult;
                }
                // For example, a 46-byte capacity and a 60-byte message fails this check and
                // returns false without writing.
                if (ndef.getMaxSize() < size) {
                	showToast("Tag capacity is " + ndef.getMaxSize() + " bytes, message is "
                                    + size + " bytes.");
                	return bResult;
                }

                ndef.writeNdefMessage(message);
                showToast(getString(R.string.write_success));
                bResult = true;
                return bResult;
                } finally {
                    try {
                        ndef.close();
                    } catch (IOException e) {
                        Log.i("Ndef close >>>>", e.toString());
                    }
                }
            } else {
                // A tag without an NDEF formatting yet is formatted with the message in one step;
                // a format IOException gives its own toast and false.
                NdefFormatable format = NdefFormatable.get(tag);
                if (format != null) {
                    try {
                        format.connect();
                        format.format(message);
                        showToast("Formatted tag and wrote message");
                        bResult = true;
                        return bResult;
                    } catch (IOException e) {
                        showToast("Failed to format tag.");
                        return bResult;
                    } finally {
                        try {
                            format.close();
                        } catch (IOException e) {
                            Log.i("NdefFormatable close >>>>", e.toString());
                        }
                    }
                } else {
                	showToast("Tag doesn't support NDEF.");
                	return bResult;
                }
            }
        } catch (Exception e) {
        	// Any other failure, such as a connect or write error on the Ndef path, ends up here
        	// and the method returns false.
        	showToast("Failed to write tag");
        }
		return bResult;
    }
    
    private void showToast(final String msg) {
    	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show(); 
    	Log.i("text value >>>>>", msg);
    }

	/**
	 * Result code 6 with an empty operType extra is reported to the caller before the activity
	 * finishes.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("operType", "");
	    setResult(6, intent);
		finish();
	}


	/**
	 * Only the header's left (back) button is handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headLeft:
				returnResult();
				break;
	
			default:
				break;
		}
		
	}
}
