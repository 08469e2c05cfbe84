/*
 * Gson model of one top-level category: its name, image, id and child categories as ChildrenItem
 * entries. Unlike the child items it has setters, so code can change the name, image and id after
 * parsing, while the children list can only be read.
 */
package app.melvalia.model.categories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryItem {

    @SerializedName("image")
    private String image;

    @SerializedName("children")
    private List<ChildrenItem> children;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return image;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item. Returns null
     * when the JSON had no children.
     */
    public List<ChildrenItem> getChildren(){
        return children;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    @Override
    public String toString() {
        return
                "DataItem{" +
                        "image = '" + image + '\'' +
                        ",children = '" + children + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
