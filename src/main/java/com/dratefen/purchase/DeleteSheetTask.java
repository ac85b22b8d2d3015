/*
 * Deletes the sheet shown by the owner's activity, picking the sheet kind from historyType and,
 * for business and inventory reports, from the report's business type. Each branch calls the
 * matching server delete API only when the network is available, and for direct sheet histories
 * only when the SID is positive. It then passes a sheet object and the result, possibly null, to
 * MPurchaseSheetDB.updateORdelete and posts message 2 to the activity's handler. For stock sheets
 * whose type is not "O", the local update is skipped and 43, 44 or 42 is posted instead.
 */
package com.dratefen.purchase;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.bussiness.api.MStockOutSheetApi;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.bussiness.api.PurchaseSheetReturnApi;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.bussiness.api.SaleReturnApi;
import com.dratefen.utils.NetworkUtils;

final class DeleteSheetTask implements Runnable {
		
		/**
		 * The confirm listener whose activity holds the sheets, merchantId, historyType and
		 * messageHandler used below.
		 */
		final PurchaseDetailConfirmListener owner;

		/**
		 * Left null when no server call is made, so updateORdelete then receives null.
		 */
		HttpResultObject result;
		
		DeleteSheetTask(PurchaseDetailConfirmListener listener) {
			super();
			this.owner = listener;
			
			result = null;
		}
		
		/**
		 * At most one branch runs per call, matched on the exact historyType string. An unmatched
		 * historyType, or a report business type other than PX, SX, PR, SR, TI and TO, changes
		 * nothing and posts no message.
		 */
		public final void run() {
			if (owner.activity.historyType.equals("MPurchaseSheet")) {
				// The server API takes an array of sheet numbers; here it holds only this sheet's
				// SID as text, e.g. SID 1024 gives {"1024"}.
				String[] nos = { String.valueOf(owner.activity.purchaseSheet.SID) };
				// With no network, or a SID of zero or less, no server call is made and result
				// keeps its current value, null on a first run.
				if (NetworkUtils.isNetworkAvailable(owner.activity) && owner.activity.purchaseSheet.SID > 0)
					result = (PurchaseSheetApi.Api(owner.activity).deletePurchase(nos,owner.activity.merchantId));
				
				// The local update comes after the server call so that call's result can be handed
				// to it together with the sheet itself.
				MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(owner.activity.purchaseSheet, result);
				
				// Completion is reported by posting message 2, delayed 1 ms, to the activity's
				// messageHandler, which processes it on the thread of its own looper.
				owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
			} else if(owner.activity.historyType.equals("MPReturnSheet")){
				// Same steps as the purchase branch, using the purchase return sheet and
				// PurchaseSheetReturnApi.
				String[] nos = { String.valueOf(owner.activity.purchaseReturnSheet.SID) };
				if (NetworkUtils.isNetworkAvailable(owner.activity) && owner.activity.purchaseReturnSheet.SID > 0)
					result = (PurchaseSheetReturnApi.Api(owner.activity).deletePurchase(nos,owner.activity.merchantId));
				
				MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(owner.activity.purchaseReturnSheet, result);
				
				owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
			}else if(owner.activity.historyType.equals("MSellSheet")){
				// The sale and sale-return branches repeat these steps with SaleApi and
				// SaleReturnApi.
				String[] nos = { String.valueOf(owner.activity.sellSheet.SID) };
				if (NetworkUtils.isNetworkAvailable(owner.activity) && owner.activity.sellSheet.SID > 0)
					result = (SaleApi.Api(owner.activity).deleteSale(nos,owner.activity.merchantId));
				
				MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(owner.activity.sellSheet, result);
				
				owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
			}else if(owner.activity.historyType.equals("MSReturnSheet")){
				String[] nos = { String.valueOf(owner.activity.sellReturnSheet.SID) };
				if (NetworkUtils.isNetworkAvailable(owner.activity) && owner.activity.sellReturnSheet.SID > 0)
					result = (SaleReturnApi.Api(owner.activity).deleteSale(nos,owner.activity.merchantId));
				
				MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(owner.activity.sellReturnSheet, result);
				
				owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
			}else if(owner.activity.historyType.equals("MStockInSheet")){
				// Only stock-in sheets with InType "O" are deleted; any other type makes no server
				// or local change and posts 43.
				if(owner.activity.stockInSheet.InType.equals("O")){
					String[] nos = { String.valueOf(owner.activity.stockInSheet.getSID()) };
					if (NetworkUtils.isNetworkAvailable(owner.activity) && owner.activity.stockInSheet.getSID() > 0)
						result = (MStockInSheetApi.Api(owner.activity).deletemMStockInSheet(nos,owner.activity.merchantId));
					
					MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(owner.activity.stockInSheet, result);
					
					owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
				}else{
					owner.activity.messageHandler.sendEmptyMessageDelayed(43, 1);
				}
			}else if(owner.activity.historyType.equals("MStockOutSheet")){
				// Same rule for stock-out sheets via OutType, posting 44 for any type other than
				// "O".
				if(owner.activity.stockOutSheet.OutType.equals("O")){
					String[] nos = { String.valueOf(owner.activity.stockOutSheet.getSID()) };
					if (NetworkUtils.isNetworkAvailable(owner.activity) && owner.activity.stockOutSheet.getSID() > 0)
						result = (MStockOutSheetApi.Api(owner.activity).deletemMStockOutSheet(nos,owner.activity.merchantId));
					
					MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(owner.activity.stockOutSheet, result);
					
					owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
				}else{
					owner.activity.messageHandler.sendEmptyMessageDelayed(44, 1);
				}
			}else if(owner.activity.historyType.equals("ReportSales")){
				// Report branches check only the network, not the SID, before calling the server.
				if (NetworkUtils.isNetworkAvailable(owner.activity))
				{
					result = (SaleApi.Api(owner.activity)).deleteSale(null,owner.activity.merchantId);
				}
			
				// A new MSellSheet carrying only the report's SID and LSID is built, so
				// updateORdelete receives a sale sheet for the report row.
				MSellSheet ms = new MSellSheet();
				ms.SID = owner.activity.reportSheet.getSID();
				ms.LSID = owner.activity.reportSheet.getLSID();
				
				MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(ms, result);
				
				owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
			}else if(owner.activity.historyType.equals("ReportPurchase")){
				if (NetworkUtils.isNetworkAvailable(owner.activity))
				{
					result = (PurchaseSheetApi.Api(owner.activity)).deletePurchase(null,owner.activity.merchantId);
				}
			
				// Same as the sales report, but with an MPurchaseSheet and PurchaseSheetApi.
				MPurchaseSheet mp = new MPurchaseSheet();
				mp.SID = owner.activity.reportSheet.getSID();
				mp.LSID = owner.activity.reportSheet.getLSID();
				
				MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
				
				owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
			}else if(owner.activity.historyType.equals("ReportBusiness") 
					|| owner.activity.historyType.equals("ReportInventory")){
				
				// For business and inventory reports, the report's SID is sent as the only number,
				// and bussType chooses the pair: PX uses PurchaseSheetApi with MPurchaseSheet, SX
				// uses SaleApi with MSellSheet, PR uses the purchase return pair, SR uses the sale
				// return pair.
				String[] nos = { String.valueOf(owner.activity.reportSheet.getSID()) };
				// bussType must not be null, since equals is called on it directly.
				String bussType = owner.activity.reportSheet.getBussType();
				
				if(bussType.equals("PX")){
					if (NetworkUtils.isNetworkAvailable(owner.activity))
					{
						result = (PurchaseSheetApi.Api(owner.activity)).deletePurchase(nos,owner.activity.merchantId);
					}
				
					MPurchaseSheet mp = new MPurchaseSheet();
					mp.SID = owner.activity.reportSheet.getSID();
					mp.LSID = owner.activity.reportSheet.getLSID();
					
					MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
					
					owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
				} else if(bussType.equals("SX")){
					if (NetworkUtils.isNetworkAvailable(owner.activity))
					{
						result = (SaleApi.Api(owner.activity)).deleteSale(nos,owner.activity.merchantId);
					}
				
					MSellSheet mp = new MSellSheet();
					mp.SID = owner.activity.reportSheet.getSID();
					mp.LSID = owner.activity.reportSheet.getLSID();
					
					MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
					
					owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
				} else if(bussType.equals("PR")){
					if (NetworkUtils.isNetworkAvailable(owner.activity))
					{
						result = (PurchaseSheetReturnApi.Api(owner.activity)).deletePurchase(nos,owner.activity.merchantId);
					}
				
					MPReturnSheet mp = new MPReturnSheet();
					mp.SID = owner.activity.reportSheet.getSID();
					mp.LSID = owner.activity.reportSheet.getLSID();
					
					MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
					
					owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
				} else if(bussType.equals("SR")){
					if (NetworkUtils.isNetworkAvailable(owner.activity))
					{
						result = (SaleReturnApi.Api(owner.activity)).deleteSale(nos,owner.activity.merchantId);
					}
				
					MSReturnSheet mp = new MSReturnSheet();
					mp.SID = owner.activity.reportSheet.getSID();
					mp.LSID = owner.activity.reportSheet.getLSID();
					
					MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
					
					owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
				} else if(bussType.equals("TI")){
					if (NetworkUtils.isNetworkAvailable(owner.activity))
					{
						result = (MStockInSheetApi.Api(owner.activity)).deletemMStockInSheet(nos,owner.activity.merchantId);
					}
					
					// Unlike the direct stock branches, the server delete here runs before the
					// type check. A report row whose type is not "O" may still be sent to the
					// server, while only the local update is skipped and 42 is posted.
					if(owner.activity.reportSheet.getType().equals("O")){
						MStockInSheet mp = new MStockInSheet();
						mp.SID = owner.activity.reportSheet.getSID();
						mp.LSID = owner.activity.reportSheet.getLSID();
						
						MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
						
						owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
					}else{
						owner.activity.messageHandler.sendEmptyMessageDelayed(42, 1);
					}
				} else if(bussType.equals("TO")){
					// TO repeats the TI steps with MStockOutSheetApi and MStockOutSheet, also
					// posting 42 for any type other than "O".
					if (NetworkUtils.isNetworkAvailable(owner.activity))
					{
						result = (MStockOutSheetApi.Api(owner.activity)).deletemMStockOutSheet(nos,owner.activity.merchantId);
					}
					
					if(owner.activity.reportSheet.getType().equals("O")){
						MStockOutSheet mp = new MStockOutSheet();
						mp.SID = owner.activity.reportSheet.getSID();
						mp.LSID = owner.activity.reportSheet.getLSID();
						
						MPurchaseSheetDB.getInstance(owner.activity).updateORdelete(mp, result);
						
						owner.activity.messageHandler.sendEmptyMessageDelayed(2, 1);
					}else{
						owner.activity.messageHandler.sendEmptyMessageDelayed(42, 1);
					}
				}
			}
		}
		
	}
