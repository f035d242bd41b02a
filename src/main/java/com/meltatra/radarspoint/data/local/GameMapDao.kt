/*
 * Room queries for the GameMap table: a bulk insert that replaces conflicting rows, and LiveData
 * reads that Room re-runs whenever the table changes.
 */
package com.meltatra.radarspoint.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.meltatra.radarspoint.data.entity.GameMap

@Dao
interface GameMapDao {
    /**
     * A row that conflicts on a key or unique constraint is overwritten rather than failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateGameMaps(vararg gameMaps: GameMap)

    @Query("SELECT * FROM GameMap")
    fun getAllGameMaps(): LiveData<List<GameMap>>

    @Query("SELECT * FROM GameMap WHERE mapCode = :mapCode")
    fun getGameMapById(mapCode: String): LiveData<GameMap>
}
