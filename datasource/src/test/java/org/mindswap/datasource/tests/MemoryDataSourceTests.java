/*
 * Runs the inherited DataSource contract tests against a new MemoryDataSource in each test.
 */
package org.mindswap.datasource.tests;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.impl.MemoryDataSource;

public class MemoryDataSourceTests extends DataSourceTests {

  public DataSource getTestSource() {
    return new MemoryDataSource();
  }
  
  
}
