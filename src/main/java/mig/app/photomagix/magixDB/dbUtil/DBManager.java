/*
 * Reads and writes the catalogue tables defined by DBHandler over one writable SQLiteDatabase
 * opened in the constructor. Inserts use insertOrThrow and catch SQLException, so a repeated key
 * is absorbed, except that a repeated server row falls back to updating its total count. Adding an
 * item detail recounts that subcategory's item rows and stores the count in the server table's
 * downloaded column, keeping the two tables in step. Name-based lookups resolve a category name to
 * catID, then a subcategory name plus catID to subcatID, and use that id as the key into the
 * server and item tables. Read errors are caught and dropped, leaving null, zero, empty or default
 * results.
 */
package mig.app.photomagix.magixDB.dbUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.UILApplication;
import mig.app.photomagix.magixDB.model.Category;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.magixDB.model.SubCategory;

public class DBManager {

	private DBHandler dbHandler;
	/**
	 * Most recent instance built by getDbmanager.
	 */
	private static DBManager dbManager=null;
	/**
	 * Opened once in the constructor and used by every method; closeDB closes it.
	 */
	private  SQLiteDatabase db;
	
	/**
	 * Private: instances come from getDbmanager. getWritableDatabase opens the file, creating the
	 * tables through DBHandler.onCreate on first use.
	 */
	private DBManager(Context mContext) {
		dbHandler=DBHandler.getInstance(mContext);
		db=dbHandler.getWritableDatabase();
	}
	
	 /**
	  * catID comes from the caller, so the AUTOINCREMENT column stores the given id. Inserting an
	  * existing catID raises a constraint error that the catch ignores, leaving the stored name
	  * unchanged.
	  */
	 public void addCategories(Category category) {
		try{
		        ContentValues values = new ContentValues();
		        values.put(DBHandler.CATEGORIES_COLUMN_CATID, category.getCatID());
                values.put(DBHandler.CATEGORIES_COLUMN_CATNAME, category.getCatName());
                db.insertOrThrow(DBHandler.TABLE_CATEGORIES, null, values);
                
            }catch(SQLException ex)
            {
            	// row already exists
            }
        
    }
	 
	 
	 /**
	  * Counts sqlite_master entries whose tbl_name matches; DISTINCT folds a table and its indexes
	  * into one row. One or more rows gives true, and any error gives false. The cursor is closed
	  * in finally on every path, including the early return.
	  */
	 public boolean isTableExists(String tableName) {
		 Cursor cursor = null;
		    try {
		        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
		        cursor = db.rawQuery(query, new String[]{tableName});
		        if(cursor!=null) {
		            if(cursor.getCount()>0) {
		            	System.out.println("table found");
		                return true;
		            }
		        }
		        return false;
		    } catch (Exception e) {
		        return false;
		    }finally {
		    	System.out.println("finally");
		        if(cursor!=null)  {
		            cursor.close();
		        }
		    }
		}
	 
		/**
		 * Removes every subcategory row; categories, server rows and item rows keyed by those ids
		 * are left as they are.
		 */
		public void deleteAllSubCategories()
		{   System.out.println("### DBManager.deleteAllSubCategories() all row deleted !");
			db.delete(DBHandler.TABLE_SUBCATEGORIES, null, null);
			
		}
	 
	 
	 /**
	  * As in addCategories, subcatID comes from the caller and a repeated id is dropped by the
	  * catch. id is the new rowid, which equals subcatID because this table's INTEGER PRIMARY KEY
	  * aliases the rowid.
	  */
	 public void addSubCategories(SubCategory subCategory) {
		 
		 try{
		        ContentValues values = new ContentValues();
		        values.put(DBHandler.SUBCATEGORIES_COLUMN_SUBCATID, subCategory.getSubcatID());
		        values.put(DBHandler.SUBCATEGORIES_COLUMN_PARENTID, subCategory.getParentID());
                values.put(DBHandler.SUBCATEGORIES_COLUMN_SUBCATNAME, subCategory.getSubcatName());
                long id=db.insertOrThrow(DBHandler.TABLE_SUBCATEGORIES, null, values);
                System.out.println("DBManager.addSubCategories()\n "+subCategory+" id"+id);
            }catch(SQLException ex)
            {
            	// row already exists
            }
        
    }
	 
	 /**
	  * Stores the extension with a leading dot, e.g. an extension of png is stored as .png. When
	  * the insert fails, as on a repeated subcatID, only totalCount is rewritten; downloaded and
	  * extension keep their stored values.
	  */
	 public void addSubCatServerDetails(SubCatServerDetail catServerDetail) {
		
		 try{
		        ContentValues values = new ContentValues();
		        values.put(DBHandler.SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID, catServerDetail.getSubcatServerID());
		        values.put(DBHandler.SUBCATSERVERDETAILS_COLUMN_TOTALCOUNT, catServerDetail.getTotalCount());
		        values.put(DBHandler.SUBCATSERVERDETAILS_COLUMN_DOWNLOADED, catServerDetail.getDownloaded());
                values.put(DBHandler.SUBCATSERVERDETAILS_COLUMN_EXTENTION, "."+catServerDetail.getExtention());
                db.insertOrThrow(DBHandler.TABLE_SUBCAT_SERVER, null, values);
            }catch(SQLException ex)
            {
            	// row already exists, update its total count instead
            	try {
            		
					// Errors from this fallback update are caught here as well.
					updateSubCatTotalDownloadColumn(db,catServerDetail.getSubcatServerID(),catServerDetail.getTotalCount() );
					
					
				} catch (Exception e) {
				}
            	
            }
        
    }
	 
	 /**
	  * Sets totalCount on the server row whose subcatID equals itemID; updatedRow is 0 when no
	  * such row exists. Callers pass the db field as the db argument.
	  */
	 private void updateSubCatTotalDownloadColumn(SQLiteDatabase db,int itemID,int total_count)
		{
		   
			ContentValues contentValues=new ContentValues();
			contentValues.put(DBHandler.SUBCATSERVERDETAILS_COLUMN_TOTALCOUNT, total_count);
			int updatedRow 	=db.update(DBHandler.TABLE_SUBCAT_SERVER, contentValues, DBHandler.SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID+"="+ itemID, null);
			System.out.println("Row updated successfully "+updatedRow);
		}
	 
	 
	 /**
	  * The downloaded count for the item's itemID is recomputed only after a successful insert. If
	  * the insert fails, for example on a repeated (itemID, itemName) pair, the count stays as it
	  * was.
	  */
	 public void addSubCatItemDetails(SubCatItemDetail itemDetail) {
		
		 try{
		        ContentValues values = new ContentValues();
		        values.put(DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMID, itemDetail.getItemID());
		        values.put(DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMTNAME, itemDetail.getItemName());
                values.put(DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMTHUMB, itemDetail.getImageThumb());
                values.put(DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMSRC, itemDetail.getImageSrc());
                values.put(DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMSDOWNLOADSTATUS, itemDetail.getDownloadStatus());
                db.insertOrThrow(DBHandler.TABLE_SUBCATITEMDETAILS, null, values);
                updateSubCatServerDownloadColumn(db,itemDetail.getItemID());
            }catch(SQLException ex)
            {
            	ex.printStackTrace();
            	
            }
        
    }
	 
	 /**
	  * Recomputes rather than increments: with three item rows for itemID 7, downloaded on server
	  * row 7 becomes 3 whatever its earlier value. itemID here is the subcategory id that keys
	  * both tables.
	  */
	 private void updateSubCatServerDownloadColumn(SQLiteDatabase db,int itemID)
	 {
		 	int count=getSubCatDownloaded(itemID);
		 	System.out.println("downloaded item found ="+count);
			
		 
		 
			ContentValues contentValues=new ContentValues();
			contentValues.put(DBHandler.SUBCATSERVERDETAILS_COLUMN_DOWNLOADED, count);
			
			int updatedRow 	=db.update(DBHandler.TABLE_SUBCAT_SERVER, contentValues, DBHandler.SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID+"="+ itemID, null);
			System.out.println("Row updated successfully "+updatedRow);
	 }
	 
	 /**
	  * Prints the server table to standard output as id, totalCount, downloaded and extension; it
	  * returns nothing and ignores read errors.
	  */
	 public void getSubCatServerDetails()
	{
		Cursor c=null;
	    try{
	         c = db.rawQuery("SELECT * FROM  "+DBHandler.TABLE_SUBCAT_SERVER, null);
	         
	         if (c .moveToFirst()) {
	             do {
	                 System.out.println(c .getInt(0)+"\t"+c .getInt(1)+"\t"+c .getInt(2)+"\t"+c .getString(3));
	                  
	                 } while (c .moveToNext());
	             }
	         
	        }catch (Exception e) {
			
		}
		finally
		{
			if(c!=null)
			  c.close();
		}
	         
	    System.out.println("-------------------------------------------------------------------------------");
	    
	}
	 
	 /**
	  * Closes the shared connection if it is open. DBHandler's singleton remains, so a later
	  * getDbmanager call opens the database again through it.
	  */
	 public void closeDB()
	 {
	 	
		 if(db!=null && db.isOpen())
		 	db.close();
	 	
	 }
	 /**
	  * Prints category rows as id and name.
	  */
	 public void getCategories()
	 {
		 Cursor c=null;
		 try{
		         c = db.rawQuery("SELECT * FROM  "+DBHandler.TABLE_CATEGORIES, null);
		         
		         if (c .moveToFirst()) {
		             do {
		                 System.out.println("###"+c .getInt(0)+"\t"+c .getString(1));
		                  
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		         
		     
	 }
	 
	 /**
	  * The name is bound as a query argument. If several rows share it, the loop keeps the last
	  * one; no match or a read error returns null. synchronized covers only this method, not the
	  * others that use db.
	  */
	 public synchronized Category getCategoriesByName(String catName)
	 {
		 Category category=null;
		 String fetchQuery="SELECT * FROM  "+DBHandler.TABLE_CATEGORIES+" WHERE "+DBHandler.CATEGORIES_COLUMN_CATNAME+"= ? ";
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, new String[]{catName});
		         
		         if (c .moveToFirst()) {
		             do {
		            	 category=new Category((c .getInt(0)),c .getString(1));
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return category;
	 }
	 
	 /**
	  * Prints subcategory rows as id, parentID and name.
	  */
	 public void getSubCategories()
	 {
		 Cursor c=null;
		 try{
		         c = db.rawQuery("SELECT * FROM  "+DBHandler.TABLE_SUBCATEGORIES, null);
		         
		         if (c .moveToFirst()) {
		             do {
		                 System.out.println("###"+c .getInt(0)+"\t"+c .getInt(1)+"\t" +c .getString(2));
		                  
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
	 }
	 
	 /**
	  * Returns each subcategory whose parentID equals catID, in cursor order. An unknown catID or
	  * a read error yields an empty list rather than null.
	  */
	 public List<SubCategory> getSubCategories(int catID)
	 {
		 List<SubCategory> subCategoriesList=new ArrayList<SubCategory>();
		 String fetchQuery="SELECT * FROM  "+DBHandler.TABLE_SUBCATEGORIES+" WHERE "+DBHandler.SUBCATEGORIES_COLUMN_PARENTID+" ="+catID;
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 subCategoriesList.add(new SubCategory(c .getInt(0),c .getInt(1),c .getString(2)));
		                  
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return subCategoriesList;
	}
	 
	 /**
	  * Matches name and parent together, so the same subcategory name can exist under different
	  * categories. The last matching row wins, and null means none matched.
	  */
	 public SubCategory getSubCategoryByName(String subcatName,int ParentID)
	 {
		 SubCategory subCategory=null;
		 String fetchQuery="SELECT * FROM  "+DBHandler.TABLE_SUBCATEGORIES+" WHERE "+DBHandler.SUBCATEGORIES_COLUMN_SUBCATNAME+"= ?  AND "+DBHandler.SUBCATEGORIES_COLUMN_PARENTID+"="+ParentID;
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, new String[]{subcatName});
		         
		         if (c .moveToFirst()) {
		             do {
		            	 subCategory=new SubCategory((c .getInt(0)),c .getInt(1),c .getString(2));
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return subCategory;
	 }
	 
	 public SubCatServerDetail getSubCatServerDetailsByName(String subcatName,String parentName)
	 {
		 
		 Category category=getCategoriesByName(parentName);
		 // A missing category or subcategory returns null, the same as a missing server row.
		 if(category==null)
			 return null;
		 SubCategory subCategory=getSubCategoryByName(subcatName, category.getCatID());
		 if(subCategory==null)
			 return null;
		 
		 
		 SubCatServerDetail subCatServerDetail=null;
		 // Server rows share the subcategory's id, so the subcatID found above selects the row
		 // directly.
		 String fetchQuery="SELECT * FROM  "+DBHandler.TABLE_SUBCAT_SERVER+" WHERE "+DBHandler.SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID
				 +"= "+subCategory.getSubcatID();
		 
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 subCatServerDetail=new SubCatServerDetail(c .getInt(0),c .getInt(1),c .getInt(2),c .getString(3));
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return subCatServerDetail;
	 }
	 
	 /**
	  * COUNT(*) returns exactly one row, so the loop reads it once; count stays 0 on a read error.
	  * subCatID is matched against the itemID column of the item table.
	  */
	 public int getSubCatDownloaded(int subCatID)
	 {
		 int count=0;
		 
		 String fetchQuery="SELECT COUNT(*) FROM  "+DBHandler.TABLE_SUBCATITEMDETAILS+" WHERE "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMID +" ="+subCatID;
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 
		            	 count=c.getInt(0);
		            	 
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return count;
	 }
	 
	 
	 /**
	  * Returns a default SubCatItemDetail, not null, when nothing matches. When several item rows
	  * share the id, only the last one is kept.
	  */
	 public SubCatItemDetail getSubCatItemDetails(int subCatID)
	 {
		 SubCatItemDetail subCatItemDetails=new SubCatItemDetail();
		 String fetchQuery="SELECT * FROM  "+DBHandler.TABLE_SUBCATITEMDETAILS+" WHERE "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMID +" ="+subCatID;
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 subCatItemDetails=new SubCatItemDetail(c .getInt(0),c .getInt(1),c .getBlob(2), c.getBlob(3),c .getString(4));
		            	 System.out.println(subCatItemDetails);
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return subCatItemDetails;
	 }
	 
	 public List<SubCatItemDetail> getSubCatItemDetailsByName(String subcatName, String parentID)
	 {
		 // parentID is passed on as a category name. A missing category or subcategory gives
		 // an empty list.
		 Category category=getCategoriesByName(parentID);
		 if(category==null)
			 return new ArrayList<>();
		 SubCategory  subCategory=getSubCategoryByName(subcatName, category.getCatID());
		 List<SubCatItemDetail> subCatItemDetails=new ArrayList<>();
		 if(subCategory==null)
			 return subCatItemDetails;
		 // Item rows carry the subcategory id in their itemID column, so this selects every item
		 // of that subcategory.
		 String fetchQuery="SELECT * FROM  "+DBHandler.TABLE_SUBCATITEMDETAILS+" WHERE "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMID +" ="+subCategory.getSubcatID();
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 subCatItemDetails.add(new SubCatItemDetail(c .getInt(0),c .getInt(1),c .getBlob(2),c .getBlob(3),c .getString(4))); 
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 System.out.println(subCatItemDetails);
		 return subCatItemDetails;
	 }
	 
	 
	 /**
	  * Prints all item rows; the two blob columns print as array references, not their contents.
	  */
	 public void getAllSubCatItemDetails()
	 {
		 Cursor c=null;
		 try{
		         c = db.rawQuery("SELECT * FROM  "+DBHandler.TABLE_SUBCATITEMDETAILS, null);
		         
		         if (c .moveToFirst()) {
		             do {
		                 System.out.println(c .getInt(0)+"\t"+c .getInt(1)+"\t" +c .getBlob(2)+"\t" +c .getBlob(3)+"\t" +c .getString(4));
		                  
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
	 }
	 
	 
	 
	 /**
	  * The subcategory id selects the group of items and imgName selects the row within it; the
	  * result is null when no row matches. imgName is written as a quoted literal against the
	  * INTEGER itemName column, where SQLite's numeric affinity lets '5' match 5.
	  */
	 public byte[] getThumbImageByName(String subcatName,String  catName,int  imgName)
	 {
		 
		 Category category=getCategoriesByName(catName);
		 SubCategory subCategory= getSubCategoryByName(subcatName, category.getCatID());
		 
		 byte[] imgThumb=null;
		 String fetchQuery="SELECT imageThumb FROM  "+DBHandler.TABLE_SUBCATITEMDETAILS+" "
		 		+ " WHERE "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMID +"="+subCategory.getSubcatID()
		 		+" AND "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMTNAME+"= '"+imgName+"'" ;
		 
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 imgThumb =c .getBlob(0);
		                  
		                 } while (c .moveToNext());
		             }
		         
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 
		 System.out.println("fetch thumb="+imgThumb);
		 return imgThumb;
	 }
	 
	 /**
	  * Same lookup as getThumbImageByName, but it reads the imageSrc blob instead of the
	  * thumbnail.
	  */
	 public byte[] getSourceImageByName(String subcatName,String  catName,int  imgName)
	 {
		 
		 
		 Category category=getCategoriesByName(catName);
		 SubCategory subCategory= getSubCategoryByName(subcatName, category.getCatID());
		 
		 byte[] imgSrc=null;
		 String fetchQuery="SELECT imageSrc FROM  "+DBHandler.TABLE_SUBCATITEMDETAILS+" "
		 		+ " WHERE "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMID +"="+subCategory.getSubcatID()
		 		+" AND "+DBHandler.SUBCATITEMDETAILS_COLUMN_ITEMTNAME+"= '"+imgName+"'" ;
		 Cursor c=null;
		 try{
		         c = db.rawQuery(fetchQuery, null);
		         
		         if (c .moveToFirst()) {
		             do {
		            	 imgSrc =c .getBlob(0);
		             
		                 } while (c .moveToNext());
		             }
		         System.out.println("fetch imgSrc="+imgSrc);
		        }catch (Exception e) {
				
			}
			finally
			{
				if(c!=null)
				  c.close();
			}
		 return imgSrc;
	 }
	 
	 
	 
	/**
	 * Builds a new DBManager on each call from the application context and stores it in dbManager.
	 * Every instance gets its helper from DBHandler.getInstance.
	 */
	public static DBManager getDbmanager() {
		
		dbManager =new DBManager(UILApplication.applicationContext);
		return dbManager;
	}
}
