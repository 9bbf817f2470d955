/*
 * Exercises the services of the impl and sqlServerImpl packages directly. Each service is built by
 * hand, given the test case's DAO, and run against rows keyed by one constant ID. Each step saves,
 * reads, changes or deletes through a service, then checks the value read back or the row count
 * found with direct SQL. tearDown removes every row the tests may have left under that ID.
 */
package net.peltaza.basic.ucc;

import java.util.Arrays;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.model.TBB_Org;
import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.model.TBB_Property;
import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.ucc.impl.LogUCC;
import net.peltaza.basic.ucc.impl.ModuleUCC;
import net.peltaza.basic.ucc.impl.OrgUCC;
import net.peltaza.basic.ucc.impl.ParamUCC;
import net.peltaza.basic.ucc.impl.PropertyUCC;
import net.peltaza.basic.ucc.impl.RoleResourceUCC;

import org.junit.Test;

/**
 * The impl and sqlServerImpl services on this database, with IDs that hold a quote.
 */
public class OtherBackendUCCsTest extends BasicTestCase {

	/**
	 * The single quote makes the tests fail if a service puts this ID into SQL text unescaped,
	 * because such a statement would break or match the wrong rows.
	 */
	private static final String ID = "h25_O'Brien";

	@Override
	protected void tearDown() throws Exception {
		// One delete per table touched below, each keyed by ID, so rows left by a test that
		// stopped at a failed assertion do not clash with the next run's inserts.
		for (String sql : new String[] { "delete from tbb_log where logID=?", "delete from tbb_roleresource where rr_role=?",
				"delete from tbb_org where orgID=?", "delete from tbb_param where type=?", "delete from tbb_property where code=?",
				"delete from tbb_module where moduleid=?", "delete from tbb_user where userID=?", "delete from tbb_role where roleID=?" }) {
			dao().executeUpdate(sql, new Object[] { ID });
		}
		super.tearDown();
	}

	/**
	 * Table and column come from the test's own constants and go into the SQL text; only ID is
	 * bound.
	 */
	private long count(String table, String column) {
		return dao().queryForLong("select count(1) from " + table + " where " + column + "=?", new Object[] { ID });
	}

	/** Saves a new property, then saves it again changed, which updates its row. */
	private void insertAndUpdate(IPropertyUCC properties) {
		TBB_Property property = new TBB_Property();
		property.setCode(ID);
		properties.saveProperty(property);
		property.setCn("h25");
		properties.saveProperty(property);
		assertEquals("h25", properties.findProperty(ID).getCn());
	}

	/** Saves a new module, then saves it again changed, which updates its row. */
	private void insertAndUpdate(IModuleUCC modules) {
		TBB_Module module = new TBB_Module();
		// The module's ID is passed beside the object rather than set on it, and the second call
		// with the same ID must update the row, not insert a new one.
		modules.saveModule(ID, module);
		module.setVersion("6.0");
		modules.saveModule(ID, module);
		assertEquals("6.0", modules.findModule(ID).getVersion());
	}

	@Test
	public void testImplServicesTakeQuotedIDs() {
		dao().executeUpdate("insert into tbb_log (logID, content) values (?, 'h25')", new Object[] { ID });
		LogUCC logs = new LogUCC();
		logs.setBaseDAO(dao());
		logs.deleteLogByID(ID);
		assertEquals(0, count("tbb_log", "logID"));

		RoleResourceUCC rights = new RoleResourceUCC();
		rights.setBaseDAO(dao());
		// Role and resource are both ID, so each lookup below, by pair, by role, and by role with
		// a one-item list, is expected to see exactly this one row.
		rights.saveRoleResource(ID, ID, "1");
		assertEquals("1", rights.findRoleResources(ID, ID));
		assertEquals(1, rights.findRoleResources(ID).size());
		assertEquals(1, rights.findRoleResources(ID, Arrays.asList(ID)).size());
		rights.delRoleResource(ID, ID);
		assertEquals(0, count("tbb_roleresource", "rr_role"));

		// The org is its own parent, so findChildOrgs(ID) is expected to find this same row.
		dao().executeUpdate("insert into tbb_org (orgID, orgName, parentOrgID) values (?, 'h25', ?)", new Object[] { ID, ID });
		OrgUCC orgs = new OrgUCC();
		orgs.setBaseDAO(dao());
		TBB_Org org = orgs.findOrg(ID);
		assertEquals(1, orgs.findChildOrgs(ID).size());
		org.setOrgName("h25 renamed");
		orgs.saveOrg(org);
		assertEquals("h25 renamed", orgs.findOrg(ID).getOrgName());
		orgs.deleteOrgByID(ID);
		assertEquals(0, count("tbb_org", "orgID"));

		ParamUCC params = new ParamUCC();
		params.setBaseDAO(dao());
		TBB_Param param = new TBB_Param();
		param.setCode(ID);
		// Code and type are both ID, so findParam(ID, ID) and findChildParams(ID) are both
		// expected to reach this row.
		param.setType(ID);
		params.saveParam(param);
		assertNotNull(params.findParam(ID, ID));
		assertEquals(1, params.findChildParams(ID).size());
		params.deleteParamByID(ID, ID);
		assertEquals(0, count("tbb_param", "type"));

		PropertyUCC properties = new PropertyUCC();
		properties.setBaseDAO(dao());
		insertAndUpdate(properties);
		properties.deletePropertyByID(ID);
		assertEquals(0, count("tbb_property", "code"));

		ModuleUCC modules = new ModuleUCC();
		modules.setBaseDAO(dao());
		insertAndUpdate(modules);
		modules.deleteModuleByID(ID);
		// After the delete, findModule is still expected to return a module object, not null.
		assertEquals("", modules.findModule(ID).getVersion());
	}

	@Test
	public void testSqlServerServicesUpdateRowsWithQuotedIDs() {
		net.peltaza.basic.ucc.sqlServerImpl.UserUCC users = new net.peltaza.basic.ucc.sqlServerImpl.UserUCC();
		users.setBaseDAO(dao());
		TBB_User user = new TBB_User();
		user.setUserID(ID);
		// The second save of the same ID must update the first row, as the user name read back
		// shows.
		users.saveUser(user, null);
		user.setUserName("h25");
		users.saveUser(user, null);
		assertEquals("h25", users.findUser(ID).getUserName());

		net.peltaza.basic.ucc.sqlServerImpl.RoleUCC roles = new net.peltaza.basic.ucc.sqlServerImpl.RoleUCC();
		roles.setBaseDAO(dao());
		TBB_Role role = new TBB_Role();
		role.setRoleID(ID);
		roles.saveRole(role, null, null);
		role.setRoleName("h25");
		roles.saveRole(role, null, null);
		assertEquals("h25", roles.findRole(ID).getRoleName());

		net.peltaza.basic.ucc.sqlServerImpl.PropertyUCC properties = new net.peltaza.basic.ucc.sqlServerImpl.PropertyUCC();
		properties.setBaseDAO(dao());
		insertAndUpdate(properties);

		net.peltaza.basic.ucc.sqlServerImpl.ModuleUCC modules = new net.peltaza.basic.ucc.sqlServerImpl.ModuleUCC();
		modules.setBaseDAO(dao());
		insertAndUpdate(modules);

		// Inserted without a parentOrgID, unlike the org in the impl test.
		dao().executeUpdate("insert into tbb_org (orgID, orgName) values (?, 'h25')", new Object[] { ID });
		net.peltaza.basic.ucc.sqlServerImpl.OrgUCC orgs = new net.peltaza.basic.ucc.sqlServerImpl.OrgUCC();
		orgs.setBaseDAO(dao());
		TBB_Org org = orgs.findOrg(ID);
		org.setOrgName("h25 renamed");
		orgs.saveOrg(org);
		assertEquals("h25 renamed", orgs.findOrg(ID).getOrgName());
	}
}
