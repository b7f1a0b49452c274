/*
 * Runs the category tree operations end to end through scripts, and compares what each run writes.
 * Each test sets up the trees with TREE, and later runs use check, which puts GET in front of the
 * script so that t, shoes, boots and shirts point to the saved categories. fails covers the error
 * paths, which must end in a BuildException. Putting items in categories is done in Java by
 * mapItems, inside one transaction per call.
 */
package com.ibm.ccd.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Category trees, categories, category sets, tree maps, organizations and items in categories,
 * each job run as scripts through ScriptTask; what one run saves, the next reads. "$" stands for a
 * name part new to each test run; TREE makes the spec H$ (name the key, desc), the tree W$ with
 * Shoes/Boots, Shoes/Sandals and Shirts, and the secondary spec S$ (color).
 */
public class HierarchiesTest {

    /**
     * Taken once per test instance, so each test method names its trees, specs and catalogs apart
     * from earlier runs.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * Building Shoes/Boots also makes Shoes, so the tree holds four categories: Shoes, Boots,
     * Sandals and Shirts.
     */
    static final String TREE = "var hs = buildSpec(\"H$\", \"PRIMARY_SPEC\"); buildSpecNode(hs, \"H$/name\", 0);"
            + "buildSpecNode(hs, \"H$/desc\", 1); setPrimaryKeyPath(hs, \"H$/name\"); saveSpec(hs);"
            + "var ss = buildSpec(\"S$\", \"SECONDARY_SPEC\"); buildSpecNode(ss, \"S$/color\", 0); saveSpec(ss);"
            + "var t = newCategoryTree(hs, \"W$\"); buildCategory(t, \"Shoes/Boots\"); buildCategory(t, \"Shoes/Sandals\");"
            + "buildCategory(t, \"Shirts\"); saveCategoryTree(t);";

    /**
     * The lookups give null for paths that no longer exist, so a script run after a deletion must
     * not use that variable.
     */
    static final String GET = "var t = getCategoryTreeByName(\"W$\"); var shoes = getCategoryByPath(t, \"Shoes\", \"/\");"
            + "var boots = getCategoryByPath(t, \"Shoes/Boots\", \"/\"); var shirts = getCategoryByPath(t, \"Shirts\", \"/\");";

    private String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * A passing script leads to fail, whose AssertionError is not caught here. Only an error with
     * exactly the message "Script failed" passes.
     */
    private void fails(String sScript) {
        try {
            run(sScript);
            fail("no error: " + sScript);
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    /**
     * The expected text gets the run number put in and a newline added, since the scripts end with
     * writeln.
     */
    private void check(String sExpected, String sScript) {
        assertEquals(sExpected.replace("$", m_sRun) + "\n", run(GET + sScript));
    }

    @Test
    public void treesAreCreatedFoundAndDeleted() {
        // The option isOrganizationTree makes O$ an organization tree; W$ stays a category tree.
        run(TREE + "var o = []; o[\"isOrganizationTree\"] = true; newCategoryTree(hs, \"O$\", o);");
        // An unknown tree name gives null. O$ is deleted at the end of this run so the next one
        // can check it is gone.
        check("W$ CATEGORY_TREE H$ ORGANIZATION_TREE null", "var o = getCategoryTreeByName(\"O$\");"
                + "out.writeln(getCategoryTreeName(t) + \" \" + getHierarchyType(t) + \" \" + getCategoryTreeSpec(t)"
                + " + \" \" + getHierarchyType(o) + \" \" + getCategoryTreeByName(\"X$\")); deleteCategoryTree(o);");
        check("null", "out.writeln(getCategoryTreeByName(\"O$\"));");
    }

    @Test
    public void treesAreReadAsTheyWereAtAVersion() {
        // The version is inserted before Hats is built. The script then expects four categories
        // and no Hats when the tree is read again in the same run.
        assertEquals("4 null\n", run(TREE + "var v = insertNewVersion(t, \"v1\"); buildCategory(t, \"Hats\"); saveCategoryTree(t);"
                + "var end_ver = v; var old = getCategoryTreeByName(\"W$\"); var ctr = old;"
                + "out.writeln(getCategorySetSize(getCategorySet(old)) + \" \" + getCategoryByPath(old, \"Hats\", \"/\"));"));
        // In a new run the tree counts five with Hats. With no name given, getCategoryTreeByName
        // returns W$, the default tree.
        check("5 W$ W$", "var ctr = t; out.writeln(getCategorySetSize(getCategorySet(t)) + \" \""
                + " + getDefaultCategoryTreeName() + \" \" + getCategoryTreeByName());");
    }

    @Test
    public void categoriesAreBuiltAndFoundByPath() {
        run(TREE);
        // Boots is at level 2. With true, its path starts with the tree name.
        // getCategoryByPathNoCfp finds Shirts like getCategoryByPath, and a missing path gives
        // null.
        check("Boots Boots {0=2} {0=W$/Shoes/Boots} Shoes {0=Category Boots, 1=Category Sandals} false W$"
                + " Category Shirts null", "out.writeln(getPathValue(boots) + \" \" + getCategoryCode(boots) + \" \""
                + " + getCategoryLevels(boots) + \" \" + getCategoryPaths(boots, \"/\", true) + \" \""
                + " + getPathValue(getCategoryParent(boots)) + \" \" + getCategoryChildren(shoes) + \" \""
                + " + getCategoryHasChildren(boots) + \" \" + getCategoryTreeName(getCategoryTree(boots)) + \" \""
                + " + getCategoryByPathNoCfp(t, \"Shirts\", \"/\") + \" \" + getCategoryByPath(t, \"Shoes/No\", \"/\"));");
    }

    @Test
    public void categoriesGetParentsAndAreDeleted() {
        // Boots gets Shirts as a second parent and keeps Shoes.
        run(TREE + GET + "addChildCategory(shirts, boots); setCategoryAttrib(boots, \"H$/desc\", \"warm\");"
                + "saveCategoryTree(t);");
        // Boots now has two paths and two parents. Shoes has two descendants, Boots and Sandals.
        // Taking Boots out from under Shirts returns true. Sandals is deleted and saved for the
        // next check.
        check("{0=Shirts/Boots, 1=Shoes/Boots} 2 {0=Category Shoes, 1=Category Shirts} warm true", "out.writeln("
                + "getCategoryPaths(boots, \"/\") + \" \" + getCategorySetSize(getDescendentCategorySetForCategory(shoes))"
                + " + \" \" + getCategoryParents(boots) + \" \" + getCategoryAttrib(boots, \"H$/desc\") + \" \""
                + " + removeChildCategory(shirts, \"Boots\"));"
                + "deleteCategory(getCategoryByPath(t, \"Shoes/Sandals\", \"/\")); saveCategoryTree(t);");
        // Boots is back to one path, and Shoes has only Boots left.
        check("{0=Shoes/Boots} {0=Category Boots}", "out.writeln(getCategoryPaths(boots, \"/\") + \" \""
                + " + getCategoryChildren(shoes));");
    }

    @Test
    public void categorySetsAreLookedUp() {
        run(TREE + GET + "setCategoryAttrib(boots, \"H$/desc\", \"warm\"); saveCategoryTree(t);");
        // Level 1 holds Shoes and Shirts and level 2 holds Boots and Sandals. Only Boots has desc
        // "warm". The missing path "No" is skipped, so two of three paths match. Both keys, Boots
        // and Shirts, are found.
        check("4 2 2 1 1 2 2 Boots Sandals ", "var p = []; p[\"0\"] = \"Shoes/Boots\"; p[\"1\"] = \"Shirts\";"
                + "p[\"2\"] = \"No\"; var k = []; k[\"0\"] = \"Boots\"; k[\"1\"] = \"Shirts\";"
                + "out.write(getCategorySetSize(getCategorySet(t)) + \" \" + getCategorySetSize(getCategorySetByLevel(t, 1))"
                + " + \" \" + getCategorySetSize(getCategorySetByLevel(t, 2)) + \" \""
                + " + getCategorySetSize(getCategorySetByAttributeValue(t, \"H$/desc\", \"warm\")) + \" \""
                + " + getCategorySetSize(getCategorySetByPrimaryKey(t, \"Sandals\")) + \" \""
                + " + getCategorySetSize(getCategorySetByFullNamePath(t, p, \"/\")) + \" \""
                + " + getCategorySetSize(getEntrySetForPrimaryKeys(t, k, false)) + \" \");"
                + "forEachCategorySetElement(getCategorySetByLevel(t, 2), c) { out.write(getPathValue(c) + \" \"); }"
                + "out.writeln(\"\");");
    }

    @Test
    public void categoriesHaveTheirOwnAndTheirItemsSecondarySpecs() {
        // Boots gets S$ for its own attributes, with color brown. Shirts gets S$ only for the
        // items placed in it.
        run(TREE + GET + "addSecondarySpecToCategory(boots, \"S$\"); setCategoryAttrib(boots, \"S$/color\", \"brown\");"
                + "addItemSecondarySpecToCategory(shirts, \"S$\"); saveCategoryTree(t);");
        // Each lookup by spec finds one category. Both specs are then removed and the tree saved.
        check("brown {0=S$} {0=S$} 1 1", "out.writeln(getCategoryAttrib(boots, \"S$/color\") + \" \""
                + " + getSecondarySpecsForCategory(boots) + \" \" + getItemSecondarySpecsForCategory(shirts) + \" \""
                + " + getCategorySetSize(getCategorySetByStandAloneSpec(t, \"S$\")) + \" \""
                + " + getCategorySetSize(getCategorySetByItemSecondarySpec(t, \"S$\")));"
                + "removeSecondarySpecFromCategory(boots, \"S$\"); removeItemSecondarySpecFromCategory(shirts, \"S$\");"
                + "saveCategoryTree(t);");
        // Once S$ is removed from Boots, its color reads null.
        check("{} {} null", "out.writeln(getSecondarySpecsForCategory(boots) + \" \""
                + " + getItemSecondarySpecsForCategory(shirts) + \" \" + getCategoryAttrib(boots, \"S$/color\"));");
    }

    @Test
    public void categoriesAreMappedToOrganizationsAndOtherTrees() {
        // Boots is mapped to both Sales categories. The tree map from W$ to O$ maps Shirts to
        // Sales and to East; no save follows these two calls, and the next run still reads them.
        run(TREE + GET + "var o = []; o[\"isOrganizationTree\"] = true; var org = newCategoryTree(hs, \"O$\", o);"
                + "buildCategory(org, \"Sales/East\"); buildCategory(org, \"Sales/West\"); saveCategoryTree(org);"
                + "var l = []; l[\"0\"] = getCategoryByPath(org, \"Sales/East\", \"/\");"
                + "l[\"1\"] = getCategoryByPath(org, \"Sales/West\", \"/\"); mapCategoryToOrganizations(boots, l);"
                + "saveCategoryTree(t); var m = getCategoryTreeMap(t, org);"
                + "addCategoryTreeMapping(m, shirts, getCategoryByPath(org, \"Sales\", \"/\"));"
                + "addCategoryTreeMapping(m, shirts, l[\"0\"]);");
        String sGet = "var org = getCategoryTreeByName(\"O$\"); var m = getCategoryTreeMap(t, org);";
        // After this check, the Sales mapping is removed from Shirts.
        check("{0=Category East, 1=Category West} {0=Category Sales, 1=Category East}", sGet
                + "out.writeln(getCategoryOrganizations(boots) + \" \" + getMappedCategories(shirts, org));"
                + "removeCategoryTreeMapping(m, shirts, getCategoryByPath(org, \"Sales\", \"/\"));");
        // Only East is left mapped for Shirts.
        check("{0=Category East}", sGet + "out.writeln(getMappedCategories(shirts, org));");
    }

    @Test
    public void categoriesInheritTheirParentsValues() {
        // Top/Low is built before Top, so the later call on "Top" is expected to give the existing
        // Top, whose desc becomes "top". Mid gets no value of its own.
        run(TREE + "var o = []; o[\"useInheritance\"] = true; var i = newCategoryTree(hs, \"I$\", o);"
                + "setCategoryAttrib(buildCategory(i, \"Top/Low\"), \"H$/desc\", \"own\");"
                + "setCategoryAttrib(buildCategory(i, \"Top\"), \"H$/desc\", \"top\"); buildCategory(i, \"Top/Mid\");"
                + "saveCategoryTree(i);");
        // Mid, with no value of its own, reads its parent's "top", while Low keeps "own".
        check("top own", "var i = getCategoryTreeByName(\"I$\");"
                + "out.writeln(getCategoryAttrib(getCategoryByPath(i, \"Top/Mid\", \"/\"), \"H$/desc\") + \" \""
                + " + getCategoryAttrib(getCategoryByPath(i, \"Top/Low\", \"/\"), \"H$/desc\"));");
    }

    /**
     * No operation puts an item in a category: the items are mapped here, as the user interface
     * and imports do.
     */
    private void mapItems(String[] asPkAndPath) throws Exception {
        // Works outside the script runner, against the same tree and catalog names that the
        // scripts built with this run number.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ctx.getDBContext().useTransaction();
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("W" + m_sRun);
            // The array holds key and path pairs, so the loop steps by two; an odd length would
            // read past the end.
            for (int i = 0; i < asPkAndPath.length; i += 2) {
                IItem item = (IItem) ctx.getCatalogMgr().getCatalogByName("C" + m_sRun).getEntryByPrimaryKey(
                        asPkAndPath[i]);
                // The category path is prefixed with the tree name, so "Shoes/Boots" is looked up
                // as W plus the run number, then "/Shoes/Boots".
                item.addToCategoryMap(ctr.getCategoryByPath(ctr.getName() + "/" + asPkAndPath[i + 1], "/"));
                // Each item is saved inside the transaction, and a save returning anything but 2
                // stops the loop before the commit.
                assertEquals(2, item.toDB(2, new ArrayList(), SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM));
            }
            // The commit comes only after every pair is mapped and saved.
            ctx.getDBContext().commit();
        }
        finally {
            // Runs whether or not a save failed.
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void itemsAreFoundInCategoriesAndTakenOut() throws Exception {
        // The catalog is built with tree t, so its items can be placed in W$. The keys a, b and c
        // are read as k["0"], k["1"] and k["2"].
        run(TREE + "var ps = buildSpec(\"P$\", \"PRIMARY_SPEC\"); buildSpecNode(ps, \"P$/sku\", 0);"
                + "setPrimaryKeyPath(ps, \"P$/sku\"); saveSpec(ps); var c = buildCatalog(ps, \"C$\", t, getNodeByPath(ps, \"P$/sku\"));"
                + "var k = []; k[\"0\"] = \"a\"; k[\"1\"] = \"b\"; k[\"2\"] = \"c\"; for (var j = 0; j < 3; j++) {"
                + "var x = newCtgItem(c); setEntryAttrib(x, \"P$/sku\", k[\"\" + j]); saveCtgItem(x); }");
        // a and b go into Boots and c into Shirts.
        mapItems(new String[] { "a", "Shoes/Boots", "b", "Shoes/Boots", "c", "Shirts" });
        String sGet = "var c = getCtgByName(\"C$\"); var a = getCtgItemByPrimaryKey(c, \"a\");"
                + "var b = getCtgItemByPrimaryKey(c, \"b\");";
        // Asked with true, Shoes counts 2 items, since a and b sit in its child Boots. No item is
        // unassigned. The new version counts all 3. b is moved to position 0, which puts a at 1. a
        // is then taken out of Boots. The item spec S$ is put on Shirts for catalog c, and c, in
        // Shirts, gets color red.
        check("{0=Category Boots} {0=Category Boots} {0=Shoes/Boots} {0=W$/Shoes/Boots} true 2 {0=a, 1=b} 0 3 0 1",
                sGet + "out.writeln(getCtgItemCategories(a) + \" \" + getCtgItemAllCategories(a, t) + \" \""
                + " + getCtgItemCategoryPaths(a, \"/\") + \" \" + getCtgItemCategoryPathsForPrimaryKey(c, \"a\", \"/\", true)"
                + " + \" \" + isCtgItemMappedToCategories(a, t) + \" \" + getEntrySetSize(getItemSetForCategory(shoes, c, true))"
                + " + \" \" + getItemPrimaryKeysForCategory(boots, c) + \" \""
                + " + getEntrySetSize(getItemSetForUnassigned(c, t, true)) + \" \""
                + " + getCategorizedItemCountInVersion(c, insertNewVersion(c, \"v\"), t) + \" \""
                + " + reorderEntry(boots, c, b, 0) + \" \" + getEntryPosition(boots, c, a));"
                + "removeCtgItemFromCategory(a, boots); saveCtgItem(a); addItemSecondarySpecToCategory(shirts, \"S$\", c);"
                + "saveCategoryTree(t); var i = getCtgItemByPrimaryKey(c, \"c\"); setEntryAttrib(i, \"S$/color\", \"red\");"
                + "saveCtgItem(i);");
        // Boots now holds only b, and a, in no category, is the one unassigned item. Deleting
        // Boots, which still holds b, returns false. Deleting the tree returns the catalog using
        // it instead of deleting. c keeps its red color.
        check("{0=Item b} false {0=Item b} 1 false {0=Catalog C$ uses category tree W$} red", sGet
                + "out.writeln(getItemsInCategory(c, boots) + \" \" + isCtgItemMappedToCategories(a) + \" \""
                + " + getCategoryChildren(boots, true, c) + \" \" + getEntrySetSize(getItemSetForUnassigned(c, t, true))"
                + " + \" \" + deleteCategory(boots) + \" \" + deleteCategoryTree(t) + \" \""
                + " + getCtgItemAttrib(getCtgItemByPrimaryKey(c, \"c\"), \"S$/color\"));");
    }

    @Test
    public void mistakesAreCaughtAndLeaveTheTreeAsItWas() throws Exception {
        run(TREE);
        // Each call returns false. Shoes has children, the empty path finds no category, Shoes
        // can't go under its own child, and Boots has Shoes as its only parent.
        check("false false false false", "out.writeln(deleteCategory(shoes) + \" \" + deleteCategory(getCategoryByPath(t, \"\", \"/\"))"
                + " + \" \" + addChildCategory(boots, shoes) + \" \" + removeChildCategory(shoes, \"Boots\"));");
        // An empty category path fails the script, and so does a null one.
        fails(GET + "buildCategory(t, \"\");");
        fails(GET + "buildCategory(t, null);");
        // A second tree under the taken name fails the script, as does mapping to a category of a
        // tree that is not an organization tree.
        fails(GET + "newCategoryTree(getCategoryTreeSpec(t), \"W$\");");
        fails(GET + "var l = []; l[\"0\"] = shirts; mapCategoryToOrganizations(boots, l);");
        // Giving Sandals the key Boots makes saveCategoryTree return something other than null.
        check("false", "setCategoryAttrib(getCategoryByPath(t, \"Shoes/Sandals\", \"/\"), \"H$/name\", \"Boots\");"
                + "out.writeln(null == saveCategoryTree(t));");
        // After the refused save, Shoes still has both children, so the failures left the tree
        // unchanged.
        check("{0=Category Boots, 1=Category Sandals}", "out.writeln(getCategoryChildren(shoes));");
    }
}
