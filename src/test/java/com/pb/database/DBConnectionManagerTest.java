/*
 * Exercises the shared DBConnectionManager against a live database: distinct connections, reuse of
 * the last freed one, null at the limit, and closing on release. Each test returns what it takes,
 * since all tests share one manager and its pool.
 */
package com.pb.database;

import static org.junit.Assert.*;

import java.sql.Connection;
import org.junit.Test;

public class DBConnectionManagerTest {
	DBConnectionManager manager = DBConnectionManager.getInstance();

	@Test
	public void sharedManagerGivesWorkingConnections() throws Exception {
		assertSame(manager, DBConnectionManager.getInstance());
		Connection a = manager.getConnection(), b = manager.getConnection();
		assertNotSame(a, b);
		assertTrue(a.createStatement().executeQuery("select 1").next());
		manager.freeConnection(a);
		manager.freeConnection(b);
	}

	@Test
	public void freedConnectionIsHandedOutNext() {
		Connection a = manager.getConnection(), b = manager.getConnection();
		manager.freeConnection(b);
		// Freeing a last puts it on top, so the next request gets a.
		manager.freeConnection(a);
		assertSame(a, manager.getConnection());
		manager.freeConnection(a);
	}

	@Test
	public void nullAtMaxConnUntilOneIsFreed() {
		Connection[] c = new Connection[5];
		for(int i = 0; i < 5; i++) {
			assertNotNull(c[i] = manager.getConnection());
		}
		// Five outstanding connections are expected to reach the limit, so a sixth request gets
		// null.
		assertNull(manager.getConnection());
		manager.freeConnection(c[4]);
		assertNotNull(c[4] = manager.getConnection());
		for(Connection con : c) {
			manager.freeConnection(con);
		}
	}

	@Test
	public void releaseClosesPooledConnections() throws Exception {
		Connection a = manager.getConnection();
		manager.freeConnection(a);
		manager.release();
		assertTrue(a.isClosed());
	}
}
