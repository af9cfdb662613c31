/*
 * Room DAO contract for the items table, whose rows are found by an integer id or by the pair of
 * type and name and carry a blob value; ItemsDao_Impl implements every method. queryIds runs a
 * caller-built SimpleSQLiteQuery and reads the first column of each row as an int.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.Dao;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Items;

@Dao
public abstract class ItemsDao
        implements ItemsDaoInterface {
    public abstract byte[] getValueById(int id);

    public abstract String getNameById(int id);

    public abstract String getTypeById(int id);

    public abstract int[] queryIds(SimpleSQLiteQuery query);

    public abstract long insert(Items item);

    public abstract Integer findIdByTypeAndName(String type, String name);

    public abstract int updateValue(String type, String name, byte[] value);

    public abstract int deleteByTypeAndName(String type, String name);

    public abstract Integer[] getAllIds();
}
