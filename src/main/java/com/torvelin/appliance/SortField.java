/*
 * Each constant name is used verbatim as an Appliances column in listSorted's ORDER BY.
 */
package com.torvelin.appliance;

public enum SortField {
	ID, Type, IRPartnerID
}
