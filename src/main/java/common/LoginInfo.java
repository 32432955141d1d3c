/*
 * Holds the logged-in session as static state that the whole program shares: the user, the site,
 * the brand list, the user's access codes and the EntityManager. setUser loads all of these from
 * the database in one call. hasRights then checks permissions against the codes it loaded, so
 * setUser must run before hasRights.
 */
package common;

import entity.Area;
import entity.Brand;
import entity.Site;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {
    private static Site site;
    private static User user;
    private static Area area;
    
    /**
     * These are the access codes granted to the user's group. The set stays null until setUser
     * runs, so hasRights throws a NullPointerException if called before that.
     */
    private static HashSet menus;
    
    private static List<Brand> brandList;
    private static EntityManager entityManager;
    
    public static List<Brand> getBrandList(){
        return brandList;
    }
    
    public static Site getSite(){
        return site;
    }
    
    public static Area getArea() {
        return area;
    }
    
    public static User getUser(){
        return user;
    }
    
    public static void setUser(User u, EntityManager entityManager){
        user=u;
        menus = new HashSet();
        
        // Only grants with status 'A' count, so rows with any other status give no rights.
        Query query = entityManager.createQuery(
                "SELECT u.accessCode.accessCode FROM Usergroupaccess u WHERE u.groupCode = :group AND u.status = 'A'");
        query.setParameter("group", u.getGroupCode());
        List<String> accessList = query.getResultList();
        for (String access : accessList){
            menus.add(access);
        }
        
        // The same site row, whose key is "01", is loaded for every user.
        site = (Site)entityManager.find(Site.class, "01");
        
        brandList = entityManager.createQuery(
                "SELECT b FROM Brand b ORDER BY b.brandName").getResultList();
        
        setEntityManager(entityManager);
    }
    public static boolean hasRights(String value){
        if (menus.contains(value)){
            return true;
        }
        return false;
    }
    
    public static void setEntityManager(EntityManager entityManager) {
        LoginInfo.entityManager = entityManager;
    }

    public static EntityManager getEntityManager() {
        return entityManager;
    }
}
