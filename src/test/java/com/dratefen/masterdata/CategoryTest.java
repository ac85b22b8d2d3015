package com.dratefen.masterdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.bussiness.api.ProductCategoryApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	private M2Account account;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		account = MasterScreens.newMerchant();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The merchant's valid categories in the local database under the parent (0: top level). */
	private List<M2ProductCategory> local(M2ProductCategory parent) {
		List<M2ProductCategory> l = CategoryDB.getInstance(TestSupport.context()).GetProductsByUmerchant(account.MerchantID, 1, 100,
				parent == null ? 0 : parent.CategoryID, parent == null ? 0 : parent.LCategoryID);
		return l == null ? java.util.Collections.<M2ProductCategory>emptyList() : l;
	}

	/** The server's valid categories under the parent (QuerySubclass). */
	private List<M2ProductCategory> server(long parentId) {
		com.dratefen.business.search.ProductCategorySearch s = new com.dratefen.business.search.ProductCategorySearch();
		s.MerchantID = account.MerchantID;
		s.ParentID = (int) parentId;
		return parentId == 0 ? ProductCategoryApi.Api(TestSupport.context()).getParentCategoryData(s)
				: ProductCategoryApi.Api(TestSupport.context()).getSubCategoryData(s);
	}

	@Test
	public void addRenameAndDeleteCategoriesThroughTheThreeLevels() throws Exception {
		// level 1 (menu 1202): add a top-level category
		ProductCategory1 pc1 = MasterScreens.start(ProductCategory1.class,
				MasterScreens.menu(ProductCategory1.class, "ProductCategory", "1202"));
		ListView tops = (ListView) pc1.findViewById(R.id.listView1);
		MasterScreens.awaitRows(tops, 1, 5000);
		pc1.findViewById(R.id.linearlayout1).performClick();
		type(pc1, R.id.edittext1, "饮料");
		pc1.findViewById(R.id.buttonsave).performClick();
		MasterScreens.awaitRows(tops, 2, 10000);
		assertEquals("饮料", ((M2ProductCategory) pc1.categories.get(1)).Name);
		M2ProductCategory top = local(null).get(0);
		assertTrue("the server gave the category its id", top.CategoryID > 0);

		// level 2: add a child
		MasterScreens.tap(tops, 1);
		ProductCategory2 pc2 = MasterScreens.next(pc1, ProductCategory2.class);
		assertEquals("饮料", ((EditText) pc2.findViewById(R.id.edittext_parentcategory)).getText().toString());
		ListView children = (ListView) pc2.findViewById(R.id.listView1);
		MasterScreens.awaitRows(children, 0, 5000);
		pc2.findViewById(R.id.linearlayout1).performClick();
		type(pc2, R.id.edittext1, "果汁");
		pc2.findViewById(R.id.buttonsave).performClick();
		MasterScreens.awaitRows(children, 1, 10000);
		M2ProductCategory child = local(top).get(0);
		assertEquals("果汁", child.Name);
		assertEquals(top.CategoryID, child.ParentID);
		assertEquals("果汁", server(top.CategoryID).get(0).Name);

		// a category that has children is not deleted
		pc2.findViewById(R.id.buttondelete1).performClick();
		TestSupport.idleFor(300);
		assertEquals("该分类下有子分类", ShadowToast.getTextOfLatestToast());
		assertFalse(pc2.isFinishing());

		// level 3: rename the child
		MasterScreens.tap(children, 0);
		ProductCategory3 pc3 = MasterScreens.next(pc2, ProductCategory3.class);
		type(pc3, R.id.categoryNameInput, "橙汁");
		pc3.findViewById(R.id.addButton2).performClick();
		MasterScreens.awaitFinish(pc3, 10000);
		assertEquals("橙汁", local(top).get(0).Name);
		assertEquals("橙汁", server(top.CategoryID).get(0).Name);
		MasterScreens.resume(pc2);
		assertTrue(MasterScreens.await(() -> "橙汁".equals(((M2ProductCategory) children.getAdapter().getItem(0)).Name), 5000));

		// level 3: delete the child; then level 2 deletes the category itself
		MasterScreens.tap(children, 0);
		pc3 = MasterScreens.next(pc2, ProductCategory3.class);
		pc3.findViewById(R.id.deleteButton8).performClick();
		MasterScreens.awaitFinish(pc3, 10000);
		assertTrue(server(top.CategoryID).isEmpty());
		MasterScreens.resume(pc2);
		assertTrue(MasterScreens.await(() -> pc2.categories.isEmpty(), 5000));
		pc2.findViewById(R.id.buttondelete1).performClick();
		MasterScreens.awaitFinish(pc2, 10000);
		assertTrue(local(null).isEmpty());
		assertTrue(server(0).isEmpty());
		MasterScreens.resume(pc1);
		assertTrue(MasterScreens.await(() -> pc1.categories.size() == 1, 5000));

		// level 3 offline: the new category waits in the journal for the sync
		ProductTestSupport.network(false);
		pc3 = MasterScreens.start(ProductCategory3.class, new Intent(TestSupport.context(), ProductCategory3.class)
				.putExtra("category", new M2ProductCategory()));
		type(pc3, R.id.subcategory_edit, "茶饮");
		pc3.findViewById(R.id.confirmButton).performClick();
		MasterScreens.awaitFinish(pc3, 10000);
		assertEquals("Insert", ProductTestSupport.local(account.MerchantID,
				"select Operation from SyncOperationLog where TableName='M2ProductCategory' and DataJson like ?", "%茶饮%"));
	}

	@Test
	public void aNameInUseIsRefused() throws Exception {
		ProductCategory1 pc1 = MasterScreens.start(ProductCategory1.class,
				MasterScreens.menu(ProductCategory1.class, "ProductCategory", "1202"));
		ListView tops = (ListView) pc1.findViewById(R.id.listView1);
		pc1.findViewById(R.id.linearlayout1).performClick();
		type(pc1, R.id.edittext1, "饮料");
		pc1.findViewById(R.id.buttonsave).performClick();
		MasterScreens.awaitRows(tops, 2, 10000);
		type(pc1, R.id.edittext1, " 饮料 ");
		pc1.findViewById(R.id.buttonsave).performClick();
		TestSupport.idleFor(500);
		assertEquals("分类名【饮料】已经存在请重新输入.", ShadowToast.getTextOfLatestToast());
		type(pc1, R.id.edittext1, "  ");
		pc1.findViewById(R.id.buttonsave).performClick();
		assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());
		TestSupport.idleFor(500);
		assertEquals(1, local(null).size());
		assertEquals(1, server(0).size());
	}

	/** A category as the category screens store one: on the server, then locally with the server's id. */
	private M2ProductCategory saved(String name, M2ProductCategory parent) {
		M2ProductCategory c = new M2ProductCategory();
		c.Name = name;
		c.MerchantID = account.MerchantID;
		c.Status = "Y";
		c.IsValid = "Y";
		if (parent != null) {
			c.ParentID = parent.CategoryID;
			c.LParentID = (int) parent.LCategoryID;
		}
		CategoryDB.getInstance(TestSupport.context()).insertAndUpdateForMasdata(c, "create_product",
				ProductCategoryApi.Api(TestSupport.context()).addFirstCategory(c));
		return c;
	}

	@Test
	public void childrenAreFoundByTheServerParentIdAlone() throws Exception {
		M2ProductCategory drinks = saved("饮料", null);
		saved("果汁", drinks);
		saved("零食", null);
		List<M2ProductCategory> l = CategoryDB.getInstance(TestSupport.context()).GetProductsByUmerchant(account.MerchantID, 1, 100,
				drinks.CategoryID, 0);
		assertEquals(1, l.size());
		assertEquals("果汁", l.get(0).Name);
	}

	@Test
	public void pickersReturnTheTappedCategory() throws Exception {
		M2ProductCategory drinks = saved("饮料", null);
		M2ProductCategory juice = saved("果汁", drinks);
		saved("零食", null);

		// ProductDetail's picker: a category with children shows them; a child is returned with result 1
		Intent i = new Intent(TestSupport.context(), ProductCategorySelect22.class).putExtra("fromClass", "ProductDetail");
		ProductCategorySelect22 select = MasterScreens.start(ProductCategorySelect22.class, i);
		ListView left = (ListView) select.findViewById(R.id.categoryList);
		MasterScreens.awaitRows(left, 3, 5000);
		int drinksRow = select.categories.get(1).Name.equals("饮料") ? 1 : 2;
		MasterScreens.tap(left, drinksRow);
		ListView right = (ListView) select.findViewById(R.id.subCategoryList);
		MasterScreens.awaitRows(right, 1, 2000);
		MasterScreens.tap(right, 0);
		assertTrue(select.isFinishing());
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals(juice.CategoryID, shadowOf(select).getResultIntent().getIntExtra("categorID", -1));
		assertEquals("果汁", shadowOf(select).getResultIntent().getStringExtra("selectName"));

		// Product's picker: a category without children is returned at once, with result 6
		i = new Intent(TestSupport.context(), ProductCategorySelect22.class).putExtra("fromClass", "Product");
		select = MasterScreens.start(ProductCategorySelect22.class, i);
		left = (ListView) select.findViewById(R.id.categoryList);
		MasterScreens.awaitRows(left, 3, 5000);
		MasterScreens.tap(left, 3 - drinksRow);
		assertEquals(6, shadowOf(select).getResultCode());
		assertEquals("零食", shadowOf(select).getResultIntent().getStringExtra("selectName"));

		// the stock screen's picker (server list): a tapped category comes back with result 1
		i = new Intent(TestSupport.context(), ProductCategory.class).putExtra("category_select", true)
				.putExtra("purchaseType", "category_select").putExtra("tableName", "");
		ProductCategory picker = MasterScreens.start(ProductCategory.class, i);
		ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.lvcategoies);
		MasterScreens.awaitRows(groups, 2, 5000);
		int row = picker.categories.get(0).Name.equals("零食") ? 0 : 1;
		MasterScreens.tap(groups, row);
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals("零食", ((M2ProductCategory) shadowOf(picker).getResultIntent().getSerializableExtra("category")).Name);
	}
}
