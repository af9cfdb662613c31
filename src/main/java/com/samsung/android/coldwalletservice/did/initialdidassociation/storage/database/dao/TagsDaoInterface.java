/*
 * Empty package-private interface implemented by TagsDao; it declares no methods.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

interface TagsDaoInterface {
}
