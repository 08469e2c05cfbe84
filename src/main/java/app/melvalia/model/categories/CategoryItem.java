package app.melvalia.model.categories;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Top-level category with its children. It has setters for image, name and id, but children can
 * only be read.
 */
public class CategoryItem {

    @c_2(a = "image")
    private String image;

    @c_2(a = "children")
    private List<ChildrenItem> children;

    @c_2(a = "name")
    private String name;

    @c_2(a = "id")
    private int id;

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return image;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this item.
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
