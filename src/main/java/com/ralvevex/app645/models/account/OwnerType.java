/*
 * Integer codes for owner roles: admin 0, client 1, super admin 2.
 */
package com.ralvevex.app645.models.account;

public interface OwnerType
{
	int ADMIN = 0;
	int CLIENT = 1;
	int SUPERADMIN = 2;
}
