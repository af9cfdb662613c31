/*
 * Empty package-private interface that DidKeystoreMetadataDao implements; it declares no methods.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

interface DidKeystoreMetadataDaoInterface {}
