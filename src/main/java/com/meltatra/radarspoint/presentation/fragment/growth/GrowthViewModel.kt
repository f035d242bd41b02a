/*
 * Turns a point total into a PlantModel. calIsLandAndTree maps the total onto nine levels grouped
 * as three islands of three tree stages. loadPlantData then combines that level, the 1-based
 * island number, the progress within the current island from getPercent and one image entry per
 * island, and posts the result. The model goes to plantLive, which getPlantData hands out after
 * posting an empty model, so observers must subscribe there to see loadPlantData's output.
 */
package com.meltatra.radarspoint.presentation.fragment.growth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltatra.radarspoint.data.model.IslandModel
import com.meltatra.radarspoint.data.model.PlantModel
import timber.log.Timber

class GrowthViewModel: ViewModel() {

    private var plantLive = MutableLiveData<PlantModel>()
    private var plantData = PlantModel()


    /**
     * Level thresholds: a total below entry i gives level i + 1, and any total above the last
     * entry gives level 9. The extra .0001 keeps a round total in the lower level, so 30 points is
     * still level 1.
     */
    private val lvCap = doubleArrayOf(30.0001,80.0001, 150.0001, 300.0001,
                    500.0001, 1000.0001, 2000.0001,  5000.0001, 10000.0001)

    /**
     * Upper bounds of the three island bands used for the percentage; 150 and 1000 line up with
     * where lvCap moves to the next island, at entries 2 and 5.
     */
    private val isLandCap = doubleArrayOf(150.0, 1000.0, 5000.0)

    /**
     * Indexed by treeLv, which runs from 0 to 2, so each island needs exactly three images.
     */
    private val island1TreeList = arrayOf(
        "https://cdn.example/app-images/growth/tree1.png",
        "https://cdn.example/app-images/growth/tree2.png",
        "https://cdn.example/app-images/growth/tree3.png"
    )
    private val island2TreeList = arrayOf(
        "https://cdn.example/app-images/growth/tree4.png",
        "https://cdn.example/app-images/growth/tree5.png",
        "https://cdn.example/app-images/growth/tree6.png"
    )
    private val island3TreeList = arrayOf(
        "https://cdn.example/app-images/growth/tree7.png",
        "https://cdn.example/app-images/growth/tree8.png",
        "https://cdn.example/app-images/growth/tree9.png"
    )

    private val pendingTree2 = "https://cdn.example/app-images/growth/treelock2.png"
    private val pendingTree3 = "https://cdn.example/app-images/growth/treelock3.png"

    /**
     * islandLv and treeLv count from 0, and userLv counts from 1.
     */
    data class isLandAndTree(var islandLv: Int, var treeLv: Int, var userLv: Int)


    fun loadPlantData(point: Double) {
        val growthModel = PlantModel()
        val islandList = mutableListOf<IslandModel>()
        val island = calIsLandAndTree(point)

        val userLevel = island.userLv
        val islandGrowth = island.islandLv
        val treeGrowth = island.treeLv

        /**
         * Always yields three entries in island order: passed islands show their final tree, the
         * current island shows its stage, and islands not yet reached show a locked image with
         * unlock text and the flag set to true.
         */
        when {
            islandGrowth < 1 -> {
                islandList.add(
                    IslandModel(
                        island1TreeList[treeGrowth], "", "", false
                    )
                )
                islandList.add(
                    IslandModel(
                        pendingTree2, "ปลดล็อกต้นพีช \uD83C\uDF51",
                        "เมื่อสะสม Point เกิน 150 Point\nต้นพีช \uD83C\uDF51 จะถูกปลดล็อก", true
                    )
                )
                islandList.add(
                    IslandModel(
                        pendingTree3, "ปลดล็อกต้นซากุระ \uD83C\uDF38",
                        "เมื่อสะสม Point เกิน 1,000 Point\nต้นซากุระ \uD83C\uDF38 จะถูกปลดล็อก", true
                    )
                )
            }
            islandGrowth < 2 -> {
                islandList.add(
                    IslandModel(
                        island1TreeList[island1TreeList.size - 1], "","",false
                    )
                )
                islandList.add(
                    IslandModel(
                        island2TreeList[treeGrowth], "","" , false
                    )
                )
                islandList.add(
                    IslandModel(
                        pendingTree3, "ปลดล็อกต้นซากุระ \uD83C\uDF38",
                        "เมื่อสะสม Point เกิน 1,000 Point\nต้นซากุระ \uD83C\uDF38 จะถูกปลดล็อก", true
                    )
                )
            }
            else -> {
                islandList.add(
                    IslandModel(
                        island1TreeList[island1TreeList.size - 1], "","",false
                    )
                )
                islandList.add(
                    IslandModel(
                        island2TreeList[island2TreeList.size - 1], "","" , false
                    )
                )
                islandList.add(
                    IslandModel(
                        island3TreeList[treeGrowth], "","", false
                    )
                )

            }
        }

        growthModel.lv = userLevel
        growthModel.island = islandGrowth + 1
        growthModel.percent = getPercent(point)
        growthModel.islandImage = islandList.toCollection(ArrayList())

        /**
         * postValue lets this run off the main thread; observers receive the model on the main
         * thread.
         */
        plantLive.postValue(growthModel)
    }

    // Every three levels form one island; the tree stage is the level within that island
    fun calIsLandAndTree(point: Double): isLandAndTree {

        val island = isLandAndTree(0, 0, 1)

        for(i in lvCap.indices) {

            // With 100 points, entries 0 and 1 are passed, then entry 2 (150.0001) is above the
            // total, giving treeLv 2, islandLv 0 and userLv 3.
            if(point > lvCap[i]) {
                island.treeLv = i % 3
                island.islandLv = i / 3
                island.userLv = i + 1

            } else if (point < lvCap[i]) {
                island.treeLv = i % 3
                island.islandLv = i / 3
                island.userLv = i + 1
                break
            }
        }

        Timber.d("Island ${island.islandLv} Tree ${island.treeLv}")
        return island
    }

    fun getPercent(point: Double): Float {

        // Stays 1.0 when the total is above every bound, that is, over 5000.
        var percent = 1.0

        for(i in isLandCap.indices) {

            if(point > isLandCap[i]) {
                continue
            }

           // Fraction of the current band: 100 points gives 100 / 150 ≈ 0.67, and 600 gives (600 -
           // 150) / (1000 - 150) ≈ 0.53.
           percent = if (i == 0) {
                point / isLandCap[i]
            } else {
                (point - isLandCap[i - 1]) / (isLandCap[i] - isLandCap[i - 1])
            }

            break
        }

        return percent.toFloat()
    }

    /**
     * Returns the same LiveData on every call, so observers added through it also receive later
     * loadPlantData results.
     */
    fun getPlantData(): MutableLiveData<PlantModel> {
        plantData = PlantModel()
        // With postValue only the latest pending value is delivered, so a quick loadPlantData can
        // replace this empty model before observers see it.
        plantLive.postValue(plantData)
        return plantLive
    }


}
