/*
 * Menu entry with no setters that holds an ID, a label, an icon resource ID and a sort position.
 * Instances are ordered by position alone, so the ID and text play no part in sorting.
 */
package carwash.sd.com.washifywash.model;

public class CarwashItemData implements Comparable<CarwashItemData>{
    private int id = 0;
    private String text;
    private  int iconResourceId;
    private  int position;

    public  CarwashItemData(int id ,String text , int iconResourceId , int position){
        this.id = id;
        this.text = text;
        this.iconResourceId = iconResourceId;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int compareTo(CarwashItemData o) {

        int comparePos = (o).getPosition();

        // Ascending by position. For example, 2 against 5 gives -3, so 2 sorts first.
        return  this.position - comparePos;
    }
}
