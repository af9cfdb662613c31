/*
 * Empty Room DAO interface implemented by MetadataDao; it declares no methods.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.Dao;

@Dao
interface MetadataDaoInterface {

}
