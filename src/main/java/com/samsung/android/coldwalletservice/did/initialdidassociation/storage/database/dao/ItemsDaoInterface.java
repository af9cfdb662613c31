/*
 * Empty package-private interface that ItemsDao implements; it declares no methods.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

interface ItemsDaoInterface {
}
