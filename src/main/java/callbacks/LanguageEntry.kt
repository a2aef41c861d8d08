/*
 * Defines one row of the Room table languageList, keyed by the string key, holding names, a
 * resource, a flag asset, a last-use time, a selection flag and an integer language type.
 */
package callbacks

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every column has a default, so the class also gets a no-argument constructor.
 */
@Entity(tableName = "languageList")
data class LanguageEntry(
    //自定义的key
    @PrimaryKey @ColumnInfo(name = "key") var key: String="",
    @ColumnInfo(name = "name") var name: String="",
    @ColumnInfo(name = "resource") var resource: String="",
    //最近使用的时间
    @ColumnInfo(name = "recently_time") var recentlyTime: Long=0,
    //国旗
    @ColumnInfo(name = "flag_asset") var flag_asset: String="",
    //中文名
    @ColumnInfo(name = "name_ch") var name_ch: String="",
    //英文名
    @ColumnInfo(name = "name_en") var name_en: String="",
    //是否选择
    @ColumnInfo(name = "selected") var isSelected:Boolean=false,
    @ColumnInfo(name = "languageType") var languageType:Int = 0,
)
